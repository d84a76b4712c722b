/*
 * Runs on networkSendHandler's thread and sends the first position() bytes of the buffer, the
 * whole five-byte end packet, to udpHost on port 10000 through the activity's udpSocket. Any
 * exception is caught and dropped, so a failed send is not repeated.
 */
package com.ixberel.story17;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

/**
 * Sends the end packet built in LiveBroadcastActivityEndConfirmClickListener over UDP.
 */
class LiveBroadcastActivityEndPacketSendRunnable implements Runnable
{
    final LiveBroadcastActivityEndConfirmClickListener clickListener;
    final ByteBuffer buffer;

    LiveBroadcastActivityEndPacketSendRunnable(final LiveBroadcastActivityEndConfirmClickListener clickListener, final ByteBuffer buffer) {
        this.clickListener = clickListener;
        this.buffer = buffer;
    }
    
    @Override
    public void run() {
        try {
            this.clickListener.activity.udpSocket.send(new DatagramPacket(this.buffer.array(), this.buffer.position(), new InetSocketAddress(this.clickListener.activity.udpHost, 10000)));
        }
        catch (Exception ex) {}
    }
}
