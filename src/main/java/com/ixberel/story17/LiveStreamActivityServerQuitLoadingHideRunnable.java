/*
 * Runnable posted to the main handler after the quit reply. It hides the loading view and ignores
 * any exception raised while doing so.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityServerQuitLoadingHideRunnable implements Runnable {
   final LiveStreamActivityServerQuitListener outer;

   LiveStreamActivityServerQuitLoadingHideRunnable(LiveStreamActivityServerQuitListener outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      try {
         this.outer.outer.activity.loadingView.setVisibility(View.GONE);
      } catch (Exception e) {
         ;
      }

   }
}
