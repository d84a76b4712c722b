/*
 * A Runnable that reports a successful result, an empty message and its stored count to the
 * listener held by its LiveCountCallback.
 */
package com.ixberel.story17;

class LiveCountSuccess implements Runnable {
    final LiveCountCallback owner;
    final int count;

    LiveCountSuccess(LiveCountCallback owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", this.count);
    }
}
