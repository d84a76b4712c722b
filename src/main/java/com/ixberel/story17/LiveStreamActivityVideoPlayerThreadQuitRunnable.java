/*
 * Posts a LiveStreamActivityVideoPlayerLooperQuitRunnable onto the activity's mainHandler, so the
 * player looper is quit from the thread that handler serves.
 */
package com.ixberel.story17;

class LiveStreamActivityVideoPlayerThreadQuitRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivityVideoPlayerThreadQuitRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivityVideoPlayerLooperQuitRunnable(this));
    }
}
