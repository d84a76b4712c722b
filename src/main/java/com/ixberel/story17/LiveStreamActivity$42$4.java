package com.ixberel.story17;

import android.view.View;

class LiveStreamActivity$42$4 implements Runnable {
   final LiveStreamActivity$42 outer;

   LiveStreamActivity$42$4(LiveStreamActivity$42 outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      // On the exit path this stops and hides the view, ignoring any failure.
      try {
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
