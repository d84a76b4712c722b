/*
 * Sets the shared OpusCodec up again with argument 0, but only while the activity is active, so a
 * reset queued after shutdown does nothing.
 */
package com.ixberel.story17;

import com.ixberel.media.OpusCodec;

class LiveStreamActivityAudioDecoderResetRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivityAudioDecoderResetRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isActive) {
            OpusCodec.getInstance().setup(0);
        }
    }
}
