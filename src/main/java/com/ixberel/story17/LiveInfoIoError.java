/*
 * Posted by LiveInfoHandler when the call fails; reports false, zeros for both ints and empty
 * strings.
 */
package com.ixberel.story17;

class LiveInfoIoError implements Runnable {
    final LiveInfoHandler owner;

    LiveInfoIoError(LiveInfoHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, 0, 0, "", "");
    }
}
