/*
 * Defers the looper quit by posting it to mainHandler, so the null check and quit run on that
 * handler's thread rather than the caller's.
 */
package com.ixberel.story17;

class LiveStreamActivityAudioPlayerThreadQuitRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivityAudioPlayerThreadQuitRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivityAudioPlayerLooperQuitRunnable(this));
    }
}
