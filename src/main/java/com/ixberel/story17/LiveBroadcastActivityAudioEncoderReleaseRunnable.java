/*
 * Wraps the release of the shared Opus codec in a Runnable. It is the counterpart to the setup
 * task, which configures the same getInstance codec with a sample rate.
 */
package com.ixberel.story17;

import com.ixberel.media.OpusCodec;

class LiveBroadcastActivityAudioEncoderReleaseRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityAudioEncoderReleaseRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        // Releases the OpusCodec singleton obtained through getInstance.
        OpusCodec.getInstance().release();
    }
}
