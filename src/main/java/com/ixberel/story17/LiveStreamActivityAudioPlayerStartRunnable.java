/*
 * Starts the AudioPlayer for the chunk-parse step only when a player exists and the activity is
 * still active, so a start queued after shutdown is ignored.
 */
package com.ixberel.story17;

class LiveStreamActivityAudioPlayerStartRunnable implements Runnable {
    final LiveStreamActivityChunkParseRunnable parent;

    LiveStreamActivityAudioPlayerStartRunnable(LiveStreamActivityChunkParseRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.mediaSource != null && this.parent.activity.isActive) {
            this.parent.activity.mediaSource.start();
        }
    }
}
