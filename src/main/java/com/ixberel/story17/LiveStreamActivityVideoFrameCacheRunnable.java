/*
 * Adds one decoded frame's VideoBuffers to the activity's cachedChunks, reached through
 * parent.parent.activity. The add happens only while that activity is active, so frames arriving
 * after it stops are dropped.
 */
package com.ixberel.story17;

class LiveStreamActivityVideoFrameCacheRunnable implements Runnable {
    final LiveStreamActivityVideoDecodeRunnable parent;
    final VideoBuffers frame;

    LiveStreamActivityVideoFrameCacheRunnable(LiveStreamActivityVideoDecodeRunnable parent, VideoBuffers frame) {
        this.parent = parent;
        this.frame = frame;
    }

    @Override
    public void run() {
        if (this.parent.parent.activity.isActive) {
            this.parent.parent.activity.cachedChunks.add(this.frame);
        }
    }
}
