/*
 * Quits the looper of the activity's videoPlayerThread. The null check makes run a no-op when that
 * thread was never created or has been cleared. LiveStreamActivityVideoPlayerThreadQuitRunnable
 * posts it.
 */
package com.ixberel.story17;

class LiveStreamActivityVideoPlayerLooperQuitRunnable implements Runnable {
    final LiveStreamActivityVideoPlayerThreadQuitRunnable parent;

    LiveStreamActivityVideoPlayerLooperQuitRunnable(LiveStreamActivityVideoPlayerThreadQuitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.videoPlayerThread != null) {
            this.parent.activity.videoPlayerThread.getLooper().quit();
        }
    }
}
