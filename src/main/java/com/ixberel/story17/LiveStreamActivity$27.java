package com.ixberel.story17;

import com.ixberel.media.OpusCodec;

class LiveStreamActivity$27 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$27(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isActive) {
            OpusCodec.getInstance().setup(0);
        }
    }
}
