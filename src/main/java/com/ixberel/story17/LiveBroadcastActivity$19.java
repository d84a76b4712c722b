package com.ixberel.story17;

class LiveBroadcastActivity$19 implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivity$19(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        // Defers quitting the send thread's looper to a task posted on mainHandler.
        this.liveActivity.mainHandler.post(new LiveBroadcastActivity$19$1(this));
    }
}
