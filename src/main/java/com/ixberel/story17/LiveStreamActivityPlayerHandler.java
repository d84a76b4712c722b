/*
 * Handles four message codes, each reading and writing fields of the shared LiveStreamActivity.
 * Code 1 builds a new particle effect, code 2 refreshes the viewer counts and viewer list, code 3
 * stops the playback work and reports the watched time, and code 4 requests a page of comments.
 * Server replies go to listener classes, which reach the activity again through this handler.
 */
package com.ixberel.story17;

import android.os.Handler;
import android.os.Message;

class LiveStreamActivityPlayerHandler extends Handler {
   final LiveStreamActivity activity;

   LiveStreamActivityPlayerHandler(LiveStreamActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      // Shared by codes 3 and 4: the seconds watched for code 3 and the comment start value for
      // code 4.
      int time;
      switch(msg.what) {
         case 1:
            // Skipped while isHighResolution. Each message replaces the previous particle objects.
            if(!this.activity.isHighResolution) {
               if(this.activity.particleSystem != null) {
                  this.activity.particleSystem = null;
               }

               if(this.activity.particleModifier != null) {
                  this.activity.particleModifier = null;
               }

               // The two random arguments fall in [0.8, 1.0) and [1.0, 1.2). For example,
               // Math.random() of 0.5 gives 0.9 and 1.1.
               this.activity.particleModifier = new com.plattysoft.leonids.b.c(0.8F + (float)(Math.random() * 0.2D), 1.0F + (float)(Math.random() * 0.2D), 0L, 1500L);
               // heartIndex must be a valid index into heartImageIds.
               this.activity.particleSystem = new com.plattysoft.leonids.c(this.activity.self, 1, this.activity.heartImageIds[this.activity.heartIndex], 3000L);
               this.activity.particleSystem.a(-0.02F, 0.02F, -0.2F, -0.1F);
               this.activity.particleSystem.a(3.0E-6F, 90);
               this.activity.particleSystem.a(-20, 20);
               // (int)(random * 40) is 0 to 39, so the value passed is -20 to 19.
               this.activity.particleSystem.b((int)(Math.random() * 40.0D) - 20);
               this.activity.particleSystem.a(2000L);
               this.activity.particleSystem.a(this.activity.particleModifier);
               this.activity.particleSystem.a(this.activity.showLoveView, 10);
            }
            break;
         case 2:
            if(!this.activity.isHighResolution) {
               LiveApi.getLiveStreamInfoByUser(this.activity.self, this.activity.userId, this.activity.liveStreamID, new LiveStreamActivityRefreshViewerCountListener(this));
               // The viewer list is fetched again only when sequenceNumber has changed. Copying it
               // into totalReceived makes later messages skip the fetch until it changes again.
               if(this.activity.totalReceived != this.activity.sequenceNumber) {
                  this.activity.totalReceived = this.activity.sequenceNumber;
                  LiveApi.getLiveStreamViewers(this.activity.self, this.activity.userId, this.activity.liveStreamID, 0, 100, new LiveStreamActivityRefreshViewersListener(this));
               }
            }
            break;
         case 3:
            // Clearing isActive ends the UDP receive loop once its current receive returns.
            this.activity.isActive = false;
            if(this.activity.commentTimer != null) {
               this.activity.commentTimer.cancel();
               this.activity.commentTimer.purge();
               this.activity.commentTimer = null;
            }

            this.activity.isExiting = true;
            // Seconds watched. For example, a startTimestamp of 1000 and a current time of 1090
            // give 90.
            time = AppUtils.currentTimeSeconds() - this.activity.startTimestamp;
            LiveApi.quitViewLiveStream(this.activity.self, this.activity.userId, this.activity.liveStreamID, time, new LiveStreamActivityServerQuitListener(this));
            break;
         case 4:
            // isPaused is set before the request. Further code 4 messages return without calling
            // super until isPaused is false again.
            if(!this.activity.isPaused) {
               time = this.activity.startTimestamp;
               // With no comments yet, the request starts from startTimestamp; otherwise it starts
               // from retryAttempts - 1.
               if(this.activity.comments.size() != 0) {
                  time = this.activity.retryAttempts - 1;
               }

               this.activity.isPaused = true;
               LiveApi.getLiveStreamComments(this.activity.self, this.activity.userId, this.activity.liveStreamID, time, 100, new LiveStreamActivityCommentsListener(this));
               break;
            }
            return;
         default:
            break;
      }

      super.handleMessage(msg);
   }
}
