/*
 * Quits the send thread's looper when run; the send thread quit runnable posts it to mainHandler,
 * and a null send thread is skipped.
 */
package com.ixberel.story17;

class LiveStreamActivitySendLooperQuitRunnable implements Runnable {
    final LiveStreamActivitySendThreadQuitRunnable parent;

    LiveStreamActivitySendLooperQuitRunnable(LiveStreamActivitySendThreadQuitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.sendThread != null) {
            this.parent.activity.sendThread.getLooper().quit();
        }
    }
}
