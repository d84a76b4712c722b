package com.ixberel.story17;

class LiveBroadcastActivity$22 implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivity$22(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        // Defers quitting the audio encode looper to a task posted on mainHandler.
        this.liveActivity.mainHandler.post(new LiveBroadcastActivity$22$1(this));
    }
}
