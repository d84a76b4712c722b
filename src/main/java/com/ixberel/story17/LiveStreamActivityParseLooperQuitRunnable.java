/*
 * Quits the parse thread's looper, run on mainHandler after the parse thread quit runnable posts
 * it; a null parse thread is skipped.
 */
package com.ixberel.story17;

class LiveStreamActivityParseLooperQuitRunnable implements Runnable {
    final LiveStreamActivityParseThreadQuitRunnable parent;

    LiveStreamActivityParseLooperQuitRunnable(LiveStreamActivityParseThreadQuitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.parseThread != null) {
            this.parent.activity.parseThread.getLooper().quit();
        }
    }
}
