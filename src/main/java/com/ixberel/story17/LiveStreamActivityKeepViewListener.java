/*
 * Acts on the keep-view reply sent with each heartbeat. A success resets adShownCount and a
 * failure increments it, so it counts failed replies in a row. A blocked reply with code 1, or a
 * status of "ended", stops the comment timer, marks the activity as exiting and sends a quit
 * request.
 */
package com.ixberel.story17;

class LiveStreamActivityKeepViewListener implements StatusListener {
   final LiveStreamActivityHeartbeatSendRunnable outer;

   LiveStreamActivityKeepViewListener(LiveStreamActivityHeartbeatSendRunnable outer) {
      this.outer = outer;
   }

   @Override
   public void onResult(boolean success, boolean blocked, String status, int code) {
      if(success) {
         this.outer.activity.adShownCount = 0;
         if(blocked) {
            // A blocked reply with any other code is ignored.
            if(code == 1) {
               this.outer.activity.isActive = false;
               if(this.outer.activity.commentTimer != null) {
                  this.outer.activity.commentTimer.cancel();
                  this.outer.activity.commentTimer.purge();
                  this.outer.activity.commentTimer = null;
               }

               this.outer.activity.isExiting = true;
               // Watched seconds since the join: a start of 1000 and a current time of 1090 gives
               // 90.
               int duration = AppUtils.currentTimeSeconds() - this.outer.activity.startTimestamp;
               LiveApi.quitViewLiveStream(this.outer.activity.self, this.outer.activity.userId, this.outer.activity.liveStreamID, duration, new LiveStreamActivityBlockedQuitListener(this));
            }
         } else if(status.compareTo("ended") == 0) {
            this.outer.activity.isActive = false;
            if(this.outer.activity.commentTimer != null) {
               this.outer.activity.commentTimer.cancel();
               this.outer.activity.commentTimer.purge();
               this.outer.activity.commentTimer = null;
            }

            // Setting isExiting makes later heartbeats skip the keep-view request.
            this.outer.activity.isExiting = true;
            int duration = AppUtils.currentTimeSeconds() - this.outer.activity.startTimestamp;
            // Unlike the blocked path, this quit reply goes to
            // LiveStreamActivityEndedQuitListener, which shows the end dialog.
            LiveApi.quitViewLiveStream(this.outer.activity.self, this.outer.activity.userId, this.outer.activity.liveStreamID, duration, new LiveStreamActivityEndedQuitListener(this));
         }
      } else {
         this.outer.activity.adShownCount++;
      }

   }
}
