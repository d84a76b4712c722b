/*
 * Splits a chunk of back-to-back packets and posts each payload to the activity's audio or video
 * decode handler, with its timestamp and length. The walk starts at offset 0 and stops at the
 * first truncated or inconsistent header. Audio packets also start the player once: while
 * startTime is 0 the first audio packet records it, and the first audio packet more than 3000 ms
 * later sets it to -1 and posts the player start.
 */
package com.ixberel.story17;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class LiveStreamActivityChunkParseRunnable implements Runnable {
    final LiveStreamActivity activity;
    final byte[] data;

    LiveStreamActivityChunkParseRunnable(LiveStreamActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        int offset = 0;
        // Each packet: 4-byte payload length, 4-byte timestamp, header length byte, type byte (0 = audio, 1 = video)
        while (offset < this.data.length) {
            // Ten bytes is the fixed header size, so a shorter tail is treated as an incomplete
            // packet and left unparsed.
            if (this.data.length - offset < 10) {
                break;
            }
            int length = ByteBuffer.wrap(this.data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            int timeStamp = ByteBuffer.wrap(this.data, offset + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            // Java bytes are signed, so a value above 127 comes out negative. A negative header
            // length fails the check below, and a negative type matches neither audio nor video.
            int headerLength = new Byte(this.data[offset + 8]).intValue();
            int type = new Byte(this.data[offset + 9]).intValue();
            // Requires the header and payload to fit in the bytes left. For example, with 100
            // bytes left and a 10-byte header, length may be at most 90. Because the header is at
            // least 10, each pass advances the offset.
            if (headerLength < 10 || headerLength > this.data.length - offset
                    || length < 0 || length > this.data.length - offset - headerLength) {
                break;
            }
            ByteBuffer frameBuffer = ByteBuffer.allocate(length);
            try {
                System.arraycopy(this.data, offset + headerLength, frameBuffer.array(), frameBuffer.arrayOffset(), length);
            } catch (Exception e) {
            }
            if (type == 0) {
                if (this.activity.startTime == 0L) {
                    this.activity.startTime = SystemClock.uptimeMillis();
                }
                if (this.activity.startTime > 0L && SystemClock.uptimeMillis() - this.activity.startTime > 3000L) {
                    this.activity.startTime = -1L;
                    this.activity.audioPlayerHandler.post(new LiveStreamActivityAudioPlayerStartRunnable(this));
                }
                if (this.activity.audioDecodeHandler != null) {
                    this.activity.audioDecodeHandler.post(new LiveStreamActivityAudioDecodeRunnable(this, frameBuffer, timeStamp, length));
                }
            } else if (type == 1) {
                if (this.activity.videoDecodeHandler != null) {
                    this.activity.videoDecodeHandler.post(new LiveStreamActivityVideoDecodeRunnable(this, frameBuffer, timeStamp, length));
                }
            }
            offset += headerLength + length;
        }
    }
}
