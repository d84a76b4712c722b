/*
 * Posts a looper-quit runnable to mainHandler, so the parse thread's looper is quit on that
 * handler's thread rather than the caller's.
 */
package com.ixberel.story17;

class LiveStreamActivityParseThreadQuitRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivityParseThreadQuitRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivityParseLooperQuitRunnable(this));
    }
}
