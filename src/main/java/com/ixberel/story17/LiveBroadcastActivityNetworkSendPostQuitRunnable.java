/*
 * Hands the shutdown of the network send thread to the main handler, where
 * LiveBroadcastActivityNetworkSendQuitRunnable quits that thread's looper, whatever thread runs
 * this.
 */
package com.ixberel.story17;

class LiveBroadcastActivityNetworkSendPostQuitRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityNetworkSendPostQuitRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        this.liveActivity.mainHandler.post(new LiveBroadcastActivityNetworkSendQuitRunnable(this));
    }
}
