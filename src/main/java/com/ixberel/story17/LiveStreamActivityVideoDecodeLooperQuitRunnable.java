/*
 * Quits the video decode thread's looper when run, reaching the activity through its parent quit
 * runnable; a null videoDecodeThread is skipped.
 */
package com.ixberel.story17;

class LiveStreamActivityVideoDecodeLooperQuitRunnable implements Runnable {
    final LiveStreamActivityVideoDecodeThreadQuitRunnable parent;

    LiveStreamActivityVideoDecodeLooperQuitRunnable(LiveStreamActivityVideoDecodeThreadQuitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.videoDecodeThread != null) {
            this.parent.activity.videoDecodeThread.getLooper().quit();
        }
    }
}
