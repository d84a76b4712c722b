/*
 * Posts a LiveStreamActivityVideoDecodeLooperQuitRunnable onto the activity's mainHandler, so the
 * quit step runs on the thread that handler serves rather than on the caller's.
 */
package com.ixberel.story17;

class LiveStreamActivityVideoDecodeThreadQuitRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivityVideoDecodeThreadQuitRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivityVideoDecodeLooperQuitRunnable(this));
    }
}
