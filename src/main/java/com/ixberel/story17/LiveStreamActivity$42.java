package com.ixberel.story17;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;

/**
 * A periodic check-in that sends the buffer to the server, reports keep-alive and drives the
 * loading view.
 */
class LiveStreamActivity$42 implements Runnable {
   final LiveStreamActivity activity;
   final ByteBuffer buffer;

   LiveStreamActivity$42(LiveStreamActivity activity, ByteBuffer buffer) {
      this.activity = activity;
      this.buffer = buffer;
   }

   @Override
   public void run() {
      try {
         // Sends bytes 0 up to position, so the buffer must be filled and not flipped.
         this.activity.udpSocket.send(new DatagramPacket(this.buffer.array(), this.buffer.position(), this.activity.serverAddr));
         LiveApi.keepViewLiveStream(this.activity.self, this.activity.userId, this.activity.liveStreamID, 0, new LiveStreamActivity$42$1(this));
         if(!this.activity.isExiting) {
            // show the loading view while no data arrives, hide it once it does
            if(this.activity.bufferCount == 0) {
               if(!this.activity.loadingView.isShown()) {
                  this.activity.mainHandler.post(new LiveStreamActivity$42$2(this));
               }
            } else {
               // The count is reset so the next run judges only what arrives after this one.
               this.activity.bufferCount = 0;
               if(this.activity.loadingView.isShown()) {
                  this.activity.mainHandler.post(new LiveStreamActivity$42$3(this));
               }
            }
         } else {
            this.activity.mainHandler.post(new LiveStreamActivity$42$4(this));
         }
      } catch (Exception e) {
         ;
      }

   }
}
