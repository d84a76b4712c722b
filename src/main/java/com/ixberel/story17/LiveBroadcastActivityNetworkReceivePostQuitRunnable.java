/*
 * Hands the shutdown of the network receive thread to the main handler, where
 * LiveBroadcastActivityNetworkReceiveQuitRunnable quits that thread's looper, whatever thread runs
 * this.
 */
package com.ixberel.story17;

class LiveBroadcastActivityNetworkReceivePostQuitRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityNetworkReceivePostQuitRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        this.liveActivity.mainHandler.post(new LiveBroadcastActivityNetworkReceiveQuitRunnable(this));
    }
}
