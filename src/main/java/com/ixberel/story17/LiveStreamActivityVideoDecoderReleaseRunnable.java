/*
 * Releases the shared VP8Codec singleton when run. The stored activity reference is not read by
 * run, so release happens whatever the activity's state.
 */
package com.ixberel.story17;

import com.ixberel.media.VP8Codec;

class LiveStreamActivityVideoDecoderReleaseRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivityVideoDecoderReleaseRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VP8Codec.getInstance().release();
    }
}
