/*
 * Runs on mainHandler when allocating or reading the chunk body threw, reporting the chunk to the
 * callback as failed with no data.
 */
package com.ixberel.story17;

class LiveStreamActivityChunkFetchReadErrorRunnable implements Runnable {
    final LiveStreamActivityChunkFetchRunnable parent;

    LiveStreamActivityChunkFetchReadErrorRunnable(LiveStreamActivityChunkFetchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.callback.onFrame(false, null);
    }
}
