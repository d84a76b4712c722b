/*
 * Configures the VP8Codec singleton with the bitrate getVideoBitrate returns for the activity's
 * current frameRate.
 */
package com.ixberel.story17;

import com.ixberel.media.VP8Codec;

class LiveBroadcastActivityVideoEncoderSetupRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityVideoEncoderSetupRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        VP8Codec.getInstance().setup(this.liveActivity.getVideoBitrate(this.liveActivity.frameRate));
    }
}
