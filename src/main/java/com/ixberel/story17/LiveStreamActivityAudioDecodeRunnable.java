/*
 * Decodes one encoded audio frame with the shared OpusCodec and hands it to the audio player
 * thread. Nothing is decoded once the activity is inactive, and only a positive decoded size
 * queues a write on audioPlayerHandler.
 */
package com.ixberel.story17;

import com.ixberel.media.OpusCodec;

import java.nio.ByteBuffer;

class LiveStreamActivityAudioDecodeRunnable implements Runnable {
    final LiveStreamActivityChunkParseRunnable parent;
    final ByteBuffer frameBuffer;
    final int timeStamp;
    final int frameLength;

    LiveStreamActivityAudioDecodeRunnable(LiveStreamActivityChunkParseRunnable parent, ByteBuffer frameBuffer, int timeStamp, int frameLength) {
        this.parent = parent;
        this.frameBuffer = frameBuffer;
        this.timeStamp = timeStamp;
        this.frameLength = frameLength;
    }

    @Override
    public void run() {
        if (this.parent.activity.isActive) {
            PcmBuffer frame = new PcmBuffer(this.parent.activity);
            // The encoded bytes sit in outputBuffer with frame.size as their length; decodeAudio
            // fills inputBuffer, which the write step reads.
            frame.outputBuffer = this.frameBuffer;
            frame.timestamp = this.timeStamp;
            frame.size = this.frameLength;
            int decodedSize = OpusCodec.getInstance().decodeAudio(frame.outputBuffer, frame.size, frame.inputBuffer);
            // The encoded buffer is no longer needed once decoded, so the frame drops its
            // reference.
            frame.outputBuffer = null;
            if (decodedSize > 0) {
                this.parent.activity.audioPlayerHandler.post(new LiveStreamActivityAudioWriteRunnable(this, frame));
            }
        }
    }
}
