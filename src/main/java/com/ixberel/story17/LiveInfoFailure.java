/*
 * Posted by LiveInfoHandler on a non-successful status; reports false with zero ints and empty
 * strings.
 */
package com.ixberel.story17;

class LiveInfoFailure implements Runnable {
    final LiveInfoHandler owner;

    LiveInfoFailure(LiveInfoHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, 0, 0, "", "");
    }
}
