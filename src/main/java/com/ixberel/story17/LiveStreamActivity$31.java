package com.ixberel.story17;

import com.ixberel.media.OpusCodec;

class LiveStreamActivity$31 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$31(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OpusCodec.getInstance().release();
    }
}
