/*
 * Parses one received UDP datagram on the network receive thread. The little-endian buffer starts
 * with a type byte and the live stream id, and packets for any other id are ignored. Type 2 picks
 * a heart index from three colour values and sends message 1, but only while viewers is below 11;
 * type 6 sends message 2, type 3 sends message 4, and other types do nothing.
 */
package com.ixberel.story17;

import android.os.Message;
import android.os.SystemClock;

import java.nio.ByteBuffer;

class LiveBroadcastActivityUdpPacketParseRunnable implements Runnable {
    final ByteBuffer buffer;
    final LiveBroadcastActivityUdpReceiveRunnable parent;

    LiveBroadcastActivityUdpPacketParseRunnable(LiveBroadcastActivityUdpReceiveRunnable anonymousClass25, ByteBuffer byteBuffer) {
        this.parent = anonymousClass25;
        this.buffer = byteBuffer;
    }

    @Override
    public void run() {
        SystemClock.uptimeMillis();
        // Packet starts with a type byte followed by the live stream id
        byte packet_type = this.buffer.get();
        // Bytes 1 to 4, read little-endian because the receive runnable set that byte order.
        int msg_id = this.buffer.getInt();
        if (msg_id == this.parent.liveActivity.liveId) {
            String hexHeartColor;
            if (packet_type == (byte) 2) {
                if (this.parent.liveActivity.viewers < 11) {
                    // Absolute reads at offsets 5, 9 and 13 ignore the buffer position; values
                    // 255, 0 and 0 give "#ff0000".
                    hexHeartColor = String.format("#%02x%02x%02x", new Object[]{Integer.valueOf(this.buffer.getInt(5)), Integer.valueOf(this.buffer.getInt(9)), Integer.valueOf(this.buffer.getInt(13))});
                    try {
                        // Parses the hex after '#': "#ff0000" is 16711680, and 16711680 % 28 gives
                        // index 20. A negative component prints as eight hex digits, making the
                        // text too large for an int, so it lands in the catch.
                        this.parent.liveActivity.heartIndex = Integer.valueOf(hexHeartColor.substring(1, hexHeartColor.length()), 16).intValue() % 28;
                    } catch (Exception e) {
                        // The fallback picks a uniformly random index into heartDrawables.
                        this.parent.liveActivity.heartIndex = (int) (Math.random() * ((double) this.parent.liveActivity.heartDrawables.length));
                    }
                    if (this.parent.liveActivity.uiMessage != null) {
                        this.parent.liveActivity.uiMessage = null;
                    }
                    // A new Message each time, since a Message that has been sent cannot be sent
                    // again while it is queued.
                    this.parent.liveActivity.uiMessage = new Message();
                    this.parent.liveActivity.uiMessage.what = 1;
                    this.parent.liveActivity.messageHandler.sendMessage(this.parent.liveActivity.uiMessage);
                }
            } else if (packet_type == (byte) 6) {
                if (this.parent.liveActivity.uiMessage != null) {
                    this.parent.liveActivity.uiMessage = null;
                }
                this.parent.liveActivity.uiMessage = new Message();
                this.parent.liveActivity.uiMessage.what = 2;
                this.parent.liveActivity.messageHandler.sendMessage(this.parent.liveActivity.uiMessage);
            } else if (packet_type == (byte) 3) {
                if (this.parent.liveActivity.uiMessage != null) {
                    this.parent.liveActivity.uiMessage = null;
                }
                this.parent.liveActivity.uiMessage = new Message();
                this.parent.liveActivity.uiMessage.what = 4;
                this.parent.liveActivity.messageHandler.sendMessage(this.parent.liveActivity.uiMessage);
            }
        }
    }
}
