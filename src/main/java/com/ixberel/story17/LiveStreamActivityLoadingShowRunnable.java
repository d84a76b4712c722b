/*
 * The main handler runs this when a heartbeat finds that no data has arrived. It shows the loading
 * view with its frame animation.
 */
package com.ixberel.story17;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class LiveStreamActivityLoadingShowRunnable implements Runnable {
   final LiveStreamActivityHeartbeatSendRunnable outer;

   LiveStreamActivityLoadingShowRunnable(LiveStreamActivityHeartbeatSendRunnable outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      try {
         this.outer.activity.loadingView.setBackgroundResource(R.drawable.live_loading);
         // The cast needs live_loading to be an animation drawable; the animation is kept in
         // loadingAnimation.
         this.outer.activity.loadingAnimation = (AnimationDrawable)this.outer.activity.loadingView.getBackground();
         this.outer.activity.loadingAnimation.start();
      } catch (OutOfMemoryError e) {
         // fall back to a single still frame
         System.gc();
         this.outer.activity.loadingView.setImageResource(R.drawable.live_lo_22);
      }

      // Both paths reach this line, so the view becomes visible even when the animation could not
      // start.
      this.outer.activity.loadingView.setVisibility(View.VISIBLE);
   }
}
