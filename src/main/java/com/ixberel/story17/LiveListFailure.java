/*
 * Posted by LiveListHandler for a non-successful status; reports false, an empty message and a
 * null list.
 */
package com.ixberel.story17;

class LiveListFailure implements Runnable {
    final LiveListHandler owner;

    LiveListFailure(LiveListHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "", null);
    }
}
