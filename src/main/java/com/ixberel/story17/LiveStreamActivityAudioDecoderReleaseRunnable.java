/*
 * Releases the shared OpusCodec instance when run, with no isActive check, so it also takes effect
 * after the activity stops.
 */
package com.ixberel.story17;

import com.ixberel.media.OpusCodec;

class LiveStreamActivityAudioDecoderReleaseRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivityAudioDecoderReleaseRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OpusCodec.getInstance().release();
    }
}
