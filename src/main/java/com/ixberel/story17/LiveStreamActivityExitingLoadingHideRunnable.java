/*
 * LiveStreamActivityHeartbeatSendRunnable posts this through mainHandler once isExiting is set, so
 * the loading view does not stay on screen after viewing ends.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityExitingLoadingHideRunnable implements Runnable {
   final LiveStreamActivityHeartbeatSendRunnable outer;

   LiveStreamActivityExitingLoadingHideRunnable(LiveStreamActivityHeartbeatSendRunnable outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      // On the exit path this stops and hides the view, ignoring any failure.
      try {
         // Skipped when no animation was started, so only the hide runs.
         if(this.outer.activity.loadingAnimation != null) {
            this.outer.activity.loadingView.clearAnimation();
            this.outer.activity.loadingAnimation.stop();
         }

         this.outer.activity.loadingView.setVisibility(View.GONE);
      } catch (Exception e) {
         ;
      }

   }
}
