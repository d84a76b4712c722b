/*
 * Posted through mainHandler by the heartbeat sender when data has arrived since its last run, to
 * stop the loading animation and hide the view.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityLoadingHideRunnable implements Runnable {
   final LiveStreamActivityHeartbeatSendRunnable outer;

   LiveStreamActivityLoadingHideRunnable(LiveStreamActivityHeartbeatSendRunnable outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      // This is null when no animation was ever started.
      if(this.outer.activity.loadingAnimation != null) {
         this.outer.activity.loadingView.clearAnimation();
         this.outer.activity.loadingAnimation.stop();
      }

      this.outer.activity.loadingView.setVisibility(View.GONE);
   }
}
