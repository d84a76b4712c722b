/*
 * Quits the receive thread's looper when run; the receive thread quit runnable posts it to
 * mainHandler, and a null receive thread is skipped.
 */
package com.ixberel.story17;

class LiveStreamActivityReceiveLooperQuitRunnable implements Runnable {
    final LiveStreamActivityReceiveThreadQuitRunnable parent;

    LiveStreamActivityReceiveLooperQuitRunnable(LiveStreamActivityReceiveThreadQuitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.receiveThread != null) {
            this.parent.activity.receiveThread.getLooper().quit();
        }
    }
}
