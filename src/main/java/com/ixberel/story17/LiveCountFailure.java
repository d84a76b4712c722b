/*
 * Posted by LiveCountCallback for a non-successful status; reports false, an empty string and 1.
 */
package com.ixberel.story17;

class LiveCountFailure implements Runnable {
    final LiveCountCallback owner;

    LiveCountFailure(LiveCountCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "", 1);
    }
}
