/*
 * Hides the loading view on the main handler after the quit request returns. Any exception from
 * the view is swallowed, so a torn-down activity does not crash here.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityEndedLoadingHideRunnable implements Runnable {
   final LiveStreamActivityEndedQuitListener outer;

   LiveStreamActivityEndedLoadingHideRunnable(LiveStreamActivityEndedQuitListener outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      try {
         this.outer.outer.outer.activity.loadingView.setVisibility(View.GONE);
      } catch (Exception e) {
         ;
      }

   }
}
