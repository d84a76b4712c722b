package com.ixberel.story17;

import com.ixberel.media.OpusCodec;

class LiveBroadcastActivity$17 implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivity$17(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        // Releases the OpusCodec singleton obtained through getInstance.
        OpusCodec.getInstance().release();
    }
}
