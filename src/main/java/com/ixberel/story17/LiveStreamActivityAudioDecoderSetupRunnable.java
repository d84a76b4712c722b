/*
 * Runnable that calls setup(0) on the shared OpusCodec instance, on whatever thread executes it.
 */
package com.ixberel.story17;

import com.ixberel.media.OpusCodec;

class LiveStreamActivityAudioDecoderSetupRunnable implements Runnable {

    LiveStreamActivityAudioDecoderSetupRunnable(LiveStreamActivity activity) {this.activity = activity;}

    @Override
    public void run() {
        OpusCodec.getInstance().setup(0);
    }
    final LiveStreamActivity activity;

}
