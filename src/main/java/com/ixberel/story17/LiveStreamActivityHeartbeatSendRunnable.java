/*
 * Sends one heartbeat datagram, then asks the server whether the viewer may keep watching. It also
 * toggles the loading view by whether data arrived since the last beat.
 */
package com.ixberel.story17;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;

class LiveStreamActivityHeartbeatSendRunnable implements Runnable {
   final LiveStreamActivity activity;
   final ByteBuffer buffer;

   LiveStreamActivityHeartbeatSendRunnable(LiveStreamActivity activity, ByteBuffer buffer) {
      this.activity = activity;
      this.buffer = buffer;
   }

   @Override
   public void run() {
      try {
         // Only the bytes before the buffer's position are sent.
         this.activity.udpSocket.send(new DatagramPacket(this.buffer.array(), this.buffer.position(), this.activity.serverAddr));
         if(!this.activity.isExiting) {
            // This is skipped once isExiting is set, so no keep-view request follows a quit.
            LiveApi.keepViewLiveStream(this.activity.self, this.activity.userId, this.activity.liveStreamID, 0, new LiveStreamActivityKeepViewListener(this));
            // show the loading view while no data arrives, hide it once it does
            if(this.activity.bufferCount == 0) {
               if(!this.activity.loadingView.isShown()) {
                  this.activity.mainHandler.post(new LiveStreamActivityLoadingShowRunnable(this));
               }
            } else {
               // The count is reset each beat, so a zero on the next beat means nothing arrived
               // during that interval.
               this.activity.bufferCount = 0;
               if(this.activity.loadingView.isShown()) {
                  this.activity.mainHandler.post(new LiveStreamActivityLoadingHideRunnable(this));
               }
            }
         } else {
            this.activity.mainHandler.post(new LiveStreamActivityExitingLoadingHideRunnable(this));
         }
      } catch (Exception e) {
         // Any exception, including a failed send, silently skips the rest of this beat.
         ;
      }

   }
}
