/*
 * Posted by LiveCountCallback when the call itself fails; reports false, an empty string and 1.
 */
package com.ixberel.story17;

class LiveCountIoError implements Runnable {
    final LiveCountCallback owner;

    LiveCountIoError(LiveCountCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "", 1);
    }
}
