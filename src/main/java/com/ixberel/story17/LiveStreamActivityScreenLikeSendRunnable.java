/*
 * Sends one like datagram to serverAddr over the activity's UDP socket, after the screen tap
 * listener posts it to sendHandler; send failures are dropped.
 */
package com.ixberel.story17;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;

class LiveStreamActivityScreenLikeSendRunnable implements Runnable {
    final LiveStreamActivityScreenTapClickListener parent;
    final ByteBuffer sourceBuffer;

    LiveStreamActivityScreenLikeSendRunnable(LiveStreamActivityScreenTapClickListener parent, ByteBuffer sourceBuffer) {
        this.parent = parent;
        this.sourceBuffer = sourceBuffer;
    }

    @Override
    public void run() {
        try {
            // position() is the length, so only the bytes written are sent, 17 for the tap
            // listener's packet.
            this.parent.activity.udpSocket.send(new DatagramPacket(this.sourceBuffer.array(), this.sourceBuffer.position(), this.parent.activity.serverAddr));
        } catch (Exception e) {
        }
    }
}
