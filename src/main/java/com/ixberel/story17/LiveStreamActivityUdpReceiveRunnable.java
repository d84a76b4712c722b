/*
 * While the activity is active, blocks on the UDP socket and hands each packet, with its buffer,
 * to receiveHandler for parsing.
 */
package com.ixberel.story17;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class LiveStreamActivityUdpReceiveRunnable implements Runnable {
   final LiveStreamActivity activity;

   LiveStreamActivityUdpReceiveRunnable(LiveStreamActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      while(this.activity.isActive) {
         try {
            // Each packet gets a new 512-byte little-endian buffer, because the posted parser
            // still holds the previous one. Longer datagrams are cut to 512 bytes.
            ByteBuffer bb = ByteBuffer.allocate(512);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            DatagramPacket packet = new DatagramPacket(bb.array(), 512);
            this.activity.udpSocket.receive(packet);
            this.activity.receiveHandler.post(new LiveStreamActivityPacketParseRunnable(this, packet, bb));
         } catch (Exception e) {
            ;
         }
      }

   }
}
