package com.ixberel.story17;

class LiveBroadcastActivity$20 implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivity$20(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        // Defers quitting the receive thread's looper to a task posted on mainHandler.
        this.liveActivity.mainHandler.post(new LiveBroadcastActivity$20$1(this));
    }
}
