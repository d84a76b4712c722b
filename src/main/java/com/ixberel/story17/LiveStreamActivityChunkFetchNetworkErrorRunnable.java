/*
 * Runs on mainHandler when building or executing the chunk request threw, reporting the chunk to
 * the callback as failed with no data.
 */
package com.ixberel.story17;

class LiveStreamActivityChunkFetchNetworkErrorRunnable implements Runnable {
    final LiveStreamActivityChunkFetchRunnable parent;

    LiveStreamActivityChunkFetchNetworkErrorRunnable(LiveStreamActivityChunkFetchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.callback.onFrame(false, null);
    }
}
