/*
 * Stops the audio player thread's message loop; Looper.quit drops any messages still queued on it
 * unrun, and a thread that was never created is skipped.
 */
package com.ixberel.story17;

class LiveStreamActivityAudioPlayerLooperQuitRunnable implements Runnable {
    final LiveStreamActivityAudioPlayerThreadQuitRunnable parent;

    LiveStreamActivityAudioPlayerLooperQuitRunnable(LiveStreamActivityAudioPlayerThreadQuitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.audioPlayerThread != null) {
            this.parent.activity.audioPlayerThread.getLooper().quit();
        }
    }
}
