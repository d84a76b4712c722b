package com.ixberel.story17;

class LiveBroadcastActivity$24 implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivity$24(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        // Defers quitting the audioRecodeThread looper to a task posted on mainHandler.
        this.liveActivity.mainHandler.post(new LiveBroadcastActivity$24$1(this));
    }
}
