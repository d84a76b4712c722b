/*
 * Runnable that releases the VP8 codec instance, the counterpart of the setup task, which
 * configures the same getInstance object with a bitrate.
 */
package com.ixberel.story17;

import com.ixberel.media.VP8Codec;

class LiveBroadcastActivityVideoEncoderReleaseRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityVideoEncoderReleaseRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        // Releases the VP8Codec singleton obtained through getInstance.
        VP8Codec.getInstance().release();
    }
}
