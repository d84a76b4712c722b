package com.ixberel.story17;

import com.ixberel.media.VP8Codec;

class LiveStreamActivity$32 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$32(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VP8Codec.getInstance().release();
    }
}
