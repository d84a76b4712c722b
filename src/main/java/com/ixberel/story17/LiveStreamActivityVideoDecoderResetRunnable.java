/*
 * Calls setup(0) on the shared VP8Codec singleton again, but only while activity.isActive is true.
 * On an inactive activity, run does nothing.
 */
package com.ixberel.story17;

import com.ixberel.media.VP8Codec;

class LiveStreamActivityVideoDecoderResetRunnable implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivityVideoDecoderResetRunnable(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.isActive) {
            VP8Codec.getInstance().setup(0);
        }
    }
}
