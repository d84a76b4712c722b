/*
 * Decodes one VP8 frame handed over by the chunk parser, writes its decoded planes to a cache file
 * named by timestamp, and posts the frame to mainHandler. Nothing runs once isActive is false.
 */
package com.ixberel.story17;

import com.ixberel.media.VP8Codec;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

class LiveStreamActivityVideoDecodeRunnable implements Runnable {
    final LiveStreamActivityChunkParseRunnable parent;
    final ByteBuffer frameBuffer;
    final int timeStamp;
    final int frameLength;

    LiveStreamActivityVideoDecodeRunnable(LiveStreamActivityChunkParseRunnable parent, ByteBuffer frameBuffer, int timeStamp, int frameLength) {
        this.parent = parent;
        this.frameBuffer = frameBuffer;
        this.timeStamp = timeStamp;
        this.frameLength = frameLength;
    }

    @Override
    public void run() {
        if (this.parent.activity.isActive) {
            VideoBuffers frame = new VideoBuffers(this.parent.activity);
            frame.encodedBuffer = this.frameBuffer;
            frame.timestamp = this.timeStamp;
            frame.length = this.frameLength;
            // Only a decodeFrame result of 1 leads to the write and the post; any other result
            // drops the frame.
            if (VP8Codec.getInstance().decodeFrame(frame.encodedBuffer, frame.length, 0, frame.yuvFrame, frame.uPlane, frame.vPlane) == 1) {
                // The decoded planes are cached on disk until the frame is rendered
                try {
                    ByteBuffer[] buffers = new ByteBuffer[]{frame.yuvFrame, frame.uPlane, frame.vPlane};
                    // The file name is cacheDir plus the timestamp, so a frame at 4200 goes to
                    // cacheDir + "4200".
                    FileChannel outputChannel = new FileOutputStream(this.parent.activity.cacheDir + frame.timestamp).getChannel();
                    try {
                        // The write stores the Y, U and V buffers back to back in that order.
                        outputChannel.write(buffers);
                    } finally {
                        // close runs even if the write throws, and any open or write failure skips
                        // the post.
                        outputChannel.close();
                    }
                    this.parent.activity.mainHandler.post(new LiveStreamActivityVideoFrameCacheRunnable(this, frame));
                } catch (Exception e) {
                }
            }
            // The frame's buffer references are cleared whether or not decoding succeeded.
            frame.yuvFrame = null;
            frame.uPlane = null;
            frame.vPlane = null;
            frame.encodedBuffer = null;
        }
    }
}
