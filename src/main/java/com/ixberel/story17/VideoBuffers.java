package com.ixberel.story17;

import java.nio.ByteBuffer;

class VideoBuffers{
    public long timestamp;
    ByteBuffer pixelBuffer;
    final LiveStreamActivity activity;
    public int frameIndex;
    ByteBuffer yuvFrame;
    ByteBuffer uPlane;
    ByteBuffer vPlane;
    ByteBuffer encodedBuffer;
    int length;

    public VideoBuffers(LiveStreamActivity activity) {
        this.activity = activity;
        // Full-size plane for a 640x360 frame, the two chroma planes at a quarter of that
        this.yuvFrame = ByteBuffer.allocateDirect(640 * 360);
        this.uPlane = ByteBuffer.allocateDirect(640 * 360/4);
        this.vPlane = ByteBuffer.allocateDirect(640 * 360/4);
    }

}
