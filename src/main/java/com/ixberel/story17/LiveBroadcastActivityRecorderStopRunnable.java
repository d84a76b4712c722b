/*
 * Stops the PcmRecorder; the null check covers the case where
 * LiveBroadcastActivityRecorderStartRunnable has not yet created one.
 */
package com.ixberel.story17;

class LiveBroadcastActivityRecorderStopRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityRecorderStopRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        if (this.liveActivity.packetSender != null) {
            this.liveActivity.packetSender.stop();
        }
    }
}
