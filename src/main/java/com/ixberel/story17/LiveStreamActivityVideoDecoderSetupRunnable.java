/*
 * Runnable that calls setup with argument 0 on the shared VP8Codec instance. It reads nothing from
 * the activity.
 */
package com.ixberel.story17;

import com.ixberel.media.VP8Codec;

class LiveStreamActivityVideoDecoderSetupRunnable implements Runnable {

    LiveStreamActivityVideoDecoderSetupRunnable(LiveStreamActivity activity) {this.activity = activity;}

    @Override
    public void run() {
        VP8Codec.getInstance().setup(0);
    }
    final LiveStreamActivity activity;

}
