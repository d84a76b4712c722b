/*
 * Runs on mainHandler when allocating or reading the chunk ran out of memory, reporting the chunk
 * to the callback as failed with no data.
 */
package com.ixberel.story17;

class LiveStreamActivityChunkFetchOutOfMemoryRunnable implements Runnable {
    final LiveStreamActivityChunkFetchRunnable parent;

    LiveStreamActivityChunkFetchOutOfMemoryRunnable(LiveStreamActivityChunkFetchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.callback.onFrame(false, null);
    }
}
