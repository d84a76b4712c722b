package com.ixberel.story17;

import android.view.View;

class LiveStreamActivity$41$3$1 implements Runnable {
   final LiveStreamActivity$41$3 outer;

   LiveStreamActivity$41$3$1(LiveStreamActivity$41$3 outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      // This is posted to the main handler, and a failure to hide is ignored.
      try {
         this.outer.outer.activity.loadingView.setVisibility(View.GONE);
      } catch (Exception e) {
         ;
      }

   }
}
