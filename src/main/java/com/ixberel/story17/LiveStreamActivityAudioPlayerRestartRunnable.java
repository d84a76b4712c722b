/*
 * Starts the existing AudioPlayer again; it checks only that a player exists, not whether the
 * activity is active.
 */
package com.ixberel.story17;

class LiveStreamActivityAudioPlayerRestartRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivityAudioPlayerRestartRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mediaSource != null) {
            this.activity.mediaSource.start();
        }
    }
}
