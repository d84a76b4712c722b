/*
 * Runs on mainHandler after the chunk request returns a non-success status, reporting the chunk to
 * the callback as failed with no data.
 */
package com.ixberel.story17;

class LiveStreamActivityChunkFetchHttpErrorRunnable implements Runnable {
    final LiveStreamActivityChunkFetchRunnable parent;

    LiveStreamActivityChunkFetchHttpErrorRunnable(LiveStreamActivityChunkFetchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.callback.onFrame(false, null);
    }
}
