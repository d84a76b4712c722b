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
        // Buffer of 640 * 6 = 3840 bytes with an array (the player is given its array()); outputBuffer starts null.
        inputBuffer = ByteBuffer.allocate(640 * 6);
    }

}
