/*
 * Handles the stream-info reply. On success it shows the total and live viewer counts. It then
 * restarts the activity's timer, so a recommendation check runs at once and then every interval
 * milliseconds; randomDelay derives the interval from the live count. A failed reply changes
 * nothing.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveModel;

import java.util.Timer;

class LiveStreamActivityRefreshViewerCountListener implements LiveModelResultListener {
   final LiveStreamActivityPlayerHandler outer;

   LiveStreamActivityRefreshViewerCountListener(LiveStreamActivityPlayerHandler outer) {
      this.outer = outer;
   }

   @Override
   public void onResult(boolean success, LiveModel model) {
      if(success) {
         this.outer.activity.countView.setText(model.getViewerCount() + this.outer.activity.getString(R.string.live_people));
         this.outer.activity.nowView.setText(String.format(this.outer.activity.getString(R.string.live_now), new Object[]{Integer.valueOf(model.getLiveViewerCount())}));
         this.outer.activity.viewerCount = model.getLiveViewerCount();
         int interval = this.outer.activity.randomDelay(this.outer.activity.viewerCount);
         // The old timer is cancelled first, so only one repeating task runs at a time.
         if(this.outer.activity.commentTimer != null) {
            this.outer.activity.commentTimer.cancel();
            this.outer.activity.commentTimer.purge();
            this.outer.activity.commentTimer = null;
         }

         this.outer.activity.commentTimer = new Timer();
         // Timer.schedule throws for a period of zero or less, so randomDelay must return a
         // positive value.
         this.outer.activity.commentTimer.schedule(new LiveStreamActivityRefreshRandomHeartTask(this), 0L, (long)interval);
         this.outer.activity.droppedFrames = interval;
      }

   }
}
