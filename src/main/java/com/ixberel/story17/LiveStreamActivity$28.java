package com.ixberel.story17;

import com.ixberel.media.VP8Codec;

class LiveStreamActivity$28 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$28(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isActive) {
            VP8Codec.getInstance().setup(0);
        }
    }
}
