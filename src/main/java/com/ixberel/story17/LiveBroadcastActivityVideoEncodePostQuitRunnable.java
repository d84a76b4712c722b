/*
 * Hands the shutdown of the video encode thread to the main handler, where
 * LiveBroadcastActivityVideoEncodeQuitRunnable quits that thread's looper, whatever thread runs
 * this.
 */
package com.ixberel.story17;

class LiveBroadcastActivityVideoEncodePostQuitRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityVideoEncodePostQuitRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        this.liveActivity.mainHandler.post(new LiveBroadcastActivityVideoEncodeQuitRunnable(this));
    }
}
