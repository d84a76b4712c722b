/*
 * Blocks on the UDP socket while the activity is streaming and hands each datagram to the network
 * receive handler for parsing.
 */
package com.ixberel.story17;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class LiveBroadcastActivityUdpReceiveRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityUdpReceiveRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        while (this.liveActivity.isStreaming()) {
            try {
                // A fresh 512-byte buffer per datagram, because parsing runs later on another
                // thread and must not see it overwritten; longer datagrams are cut to 512 bytes.
                ByteBuffer data = ByteBuffer.allocate(512);
                data.order(ByteOrder.LITTLE_ENDIAN);
                DatagramPacket packet = new DatagramPacket(data.array(), 512);
                // receive() blocks until a datagram arrives; any exception, including one from a
                // closed socket, is dropped and the loop checks isStreaming() again.
                this.liveActivity.udpSocket.receive(packet);
                this.liveActivity.networkReceiveHandler.post(new LiveBroadcastActivityUdpPacketParseRunnable(this, data));
            } catch (Exception e) {
            }
        }
    }
}
