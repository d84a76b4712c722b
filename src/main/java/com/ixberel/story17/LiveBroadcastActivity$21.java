package com.ixberel.story17;

class LiveBroadcastActivity$21 implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivity$21(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        // Defers quitting the video encode looper to a task posted on mainHandler.
        this.liveActivity.mainHandler.post(new LiveBroadcastActivity$21$1(this));
    }
}
