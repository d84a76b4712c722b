/*
 * Wraps a fetched chunk so that running it passes the bytes to the parent's callback through
 * onFrame, with the success flag set to true.
 */
package com.ixberel.story17;

class LiveStreamActivityChunkFetchSuccessRunnable implements Runnable {
    final LiveStreamActivityChunkFetchRunnable parent;
    final byte[] fileBytes;

    LiveStreamActivityChunkFetchSuccessRunnable(LiveStreamActivityChunkFetchRunnable parent, byte[] fileBytes) {
        this.parent = parent;
        this.fileBytes = fileBytes;
    }

    @Override
    public void run() {
        this.parent.callback.onFrame(true, this.fileBytes);
    }
}
