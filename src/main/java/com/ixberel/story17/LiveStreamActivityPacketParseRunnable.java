/*
 * Parses one received datagram for the current stream and routes it by its type byte. Chunk-ready
 * packets, type 11, trigger chunk requests. Type 2 recomputes the heart index from the sender's
 * colour when there are fewer than 11 viewers. Types 6, 5 and 3 each post a message to
 * playerHandler with what set to 2, 3 or 4. Packets for another stream id, and packets of any
 * other type, are ignored.
 */
package com.ixberel.story17;

import android.os.Message;
import android.os.SystemClock;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;

class LiveStreamActivityPacketParseRunnable implements Runnable {
   final LiveStreamActivityUdpReceiveRunnable outer;
   final DatagramPacket packet;
   final ByteBuffer buffer;

   LiveStreamActivityPacketParseRunnable(LiveStreamActivityUdpReceiveRunnable outer, DatagramPacket packet, ByteBuffer buffer) {
      this.outer = outer;
      this.packet = packet;
      this.buffer = buffer;
   }

   @Override
   public void run() {
      this.packet.getLength();
      SystemClock.uptimeMillis();
      // packet layout: one type byte, the stream id, then the type's payload
      byte type = this.buffer.get();
      // These relative reads, like the type read before them, advance the buffer position, so the
      // buffer must start at offset 0.
      int streamId = this.buffer.getInt();
      // Packets with any other stream id fall through with nothing done.
      if (streamId == this.outer.activity.liveStreamID) {
         if (type == 11) {
            int chunkId = this.buffer.getInt();
            AppUtils.log("CHUNK READY: " + chunkId);
            // on the first chunk also fetch the two before it
            if (this.outer.activity.lastReceivedChunkId == 0) {
               // Example: a first chunk of 50 requests 48, 49 and then 50; later chunks request
               // only their own id.
               this.outer.activity.requestMissingChunks(chunkId - 2);
               this.outer.activity.requestMissingChunks(chunkId - 1);
            }

            this.outer.activity.requestMissingChunks(chunkId);
         } else if (type == 2) {
            if (this.outer.activity.viewerCount < 11) {
               // Absolute reads at offsets 5, 9 and 13 take the three ints that follow the type
               // byte and stream id, as packed by the love listener; 255, 255 and 255 format as
               // "#ffffff".
               String color = String.format("#%02x%02x%02x", new Object[]{Integer.valueOf(this.buffer.getInt(5)), Integer.valueOf(this.buffer.getInt(9)), Integer.valueOf(this.buffer.getInt(13))});

               try {
                  // "ffffff" is 16777215, and 16777215 % 28 = 7. Components above 255 widen the
                  // string, and a value past int range throws, which falls back to a random index.
                  this.outer.activity.heartIndex = Integer.valueOf(color.substring(1, color.length()), 16).intValue() % 28;
               } catch (Exception e) {
                  this.outer.activity.heartIndex = (int)((double)this.outer.activity.heartImageIds.length * Math.random());
               }

               if (this.outer.activity.pendingMessage != null) {
                  this.outer.activity.pendingMessage = null;
               }

               // Each packet gets a new Message object, and what = 1 marks a type 2 like packet
               // for playerHandler.
               this.outer.activity.pendingMessage = new Message();
               this.outer.activity.pendingMessage.what = 1;
               this.outer.activity.playerHandler.sendMessage(this.outer.activity.pendingMessage);
            }
         } else {
            if (type == 6) {
               if (this.outer.activity.pendingMessage != null) {
                  this.outer.activity.pendingMessage = null;
               }

               this.outer.activity.pendingMessage = new Message();
               this.outer.activity.pendingMessage.what = 2;
               this.outer.activity.playerHandler.sendMessage(this.outer.activity.pendingMessage);
               return;
            }

            if (type == 5) {
               if (this.outer.activity.pendingMessage != null) {
                  this.outer.activity.pendingMessage = null;
               }

               this.outer.activity.pendingMessage = new Message();
               this.outer.activity.pendingMessage.what = 3;
               this.outer.activity.playerHandler.sendMessage(this.outer.activity.pendingMessage);
               return;
            }

            if (type == 3) {
               if (this.outer.activity.pendingMessage != null) {
                  this.outer.activity.pendingMessage = null;
               }

               this.outer.activity.pendingMessage = new Message();
               this.outer.activity.pendingMessage.what = 4;
               this.outer.activity.playerHandler.sendMessage(this.outer.activity.pendingMessage);
               return;
            }
         }
      }

   }
}
