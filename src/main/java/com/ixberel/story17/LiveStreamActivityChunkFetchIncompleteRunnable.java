/*
 * Runs on mainHandler when the chunk body ended before its stated length, reporting the chunk to
 * the callback as failed with no data.
 */
package com.ixberel.story17;

class LiveStreamActivityChunkFetchIncompleteRunnable implements Runnable {
    final LiveStreamActivityChunkFetchRunnable parent;

    LiveStreamActivityChunkFetchIncompleteRunnable(LiveStreamActivityChunkFetchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.callback.onFrame(false, null);
    }
}
