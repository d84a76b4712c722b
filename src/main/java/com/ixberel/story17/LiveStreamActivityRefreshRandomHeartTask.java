/*
 * A timer task that, on each run, calls maybeShowRecommendation on the activity reached through
 * the listener and the handler. It runs on the timer's background thread.
 */
package com.ixberel.story17;

import java.util.TimerTask;

class LiveStreamActivityRefreshRandomHeartTask extends TimerTask {
   final LiveStreamActivityRefreshViewerCountListener outer;

   LiveStreamActivityRefreshRandomHeartTask(LiveStreamActivityRefreshViewerCountListener outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      this.outer.outer.activity.maybeShowRecommendation();
   }
}
