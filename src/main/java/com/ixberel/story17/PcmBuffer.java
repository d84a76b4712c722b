package com.ixberel.story17;

import java.nio.ByteBuffer;

class PcmBuffer {

    public int size;
    ByteBuffer outputBuffer;
    long timestamp;
    ByteBuffer inputBuffer;

    final LiveStreamActivity activity;

    public PcmBuffer(LiveStreamActivity activity) {
        this.activity = activity;
        // Direct buffer of 640 * 6 = 3840 bytes; outputBuffer starts null.
        inputBuffer = ByteBuffer.allocateDirect(640 * 6);
    }

}
