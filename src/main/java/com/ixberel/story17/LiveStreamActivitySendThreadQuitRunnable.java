/*
 * Defers quitting the send thread's looper by posting a looper-quit runnable to mainHandler
 * instead of quitting on the caller's thread.
 */
package com.ixberel.story17;

class LiveStreamActivitySendThreadQuitRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivitySendThreadQuitRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivitySendLooperQuitRunnable(this));
    }
}
