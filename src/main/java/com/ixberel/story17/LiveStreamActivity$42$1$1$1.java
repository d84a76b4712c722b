package com.ixberel.story17;

import android.view.View;

class LiveStreamActivity$42$1$1$1 implements Runnable {
   final LiveStreamActivity$42$1$1 outer;

   LiveStreamActivity$42$1$1$1(LiveStreamActivity$42$1$1 outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      // This is posted to the main handler, and a failure to hide is ignored.
      try {
         this.outer.outer.outer.activity.loadingView.setVisibility(View.GONE);
      } catch (Exception e) {
         ;
      }

   }
}
