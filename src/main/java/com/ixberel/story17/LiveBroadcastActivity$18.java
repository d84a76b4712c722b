package com.ixberel.story17;

class LiveBroadcastActivity$18 implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivity$18(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        // packetSender may not exist when this runs, so the null check avoids a crash.
        if (this.liveActivity.packetSender != null) {
            this.liveActivity.packetSender.stop();
        }
    }
}
