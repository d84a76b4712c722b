/*
 * Releases the activity's AudioPlayer when one exists and does nothing otherwise; the mediaSource
 * field itself stays set.
 */
package com.ixberel.story17;

class LiveStreamActivityAudioPlayerReleaseRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivityAudioPlayerReleaseRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mediaSource != null) {
            this.activity.mediaSource.release();
        }
    }
}
