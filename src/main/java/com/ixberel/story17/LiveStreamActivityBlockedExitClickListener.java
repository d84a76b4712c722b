/*
 * Handles the end button of the blocked-stream dialog. It prepares the activity to exit and marks
 * the app as live, then either posts the ad runnable or finishes the activity.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityBlockedExitClickListener implements View.OnClickListener {
   final LiveStreamActivityBlockedQuitListener outer;

   LiveStreamActivityBlockedExitClickListener(LiveStreamActivityBlockedQuitListener outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(View v) {
      this.outer.outer.outer.activity.prepareToExit();
      this.outer.outer.outer.activity.appInstance.setLive(Boolean.valueOf(true));
      this.outer.outer.outer.activity.appInstance.live = true;
      // The ad path needs show_ad to be 1 (it defaults to 0 when absent), auto-play off, the
      // loaded flag set and a non-null ad; otherwise the activity finishes right here.
      if (AppUtils.preferences.getInt("show_ad", 0) == 1 && !this.outer.outer.outer.activity.isAutoPlay && this.outer.outer.outer.activity.isAdLoaded && this.outer.outer.outer.activity.facebookAd != null) {
         this.outer.outer.outer.activity.mainHandler.post(new LiveStreamActivityBlockedAdShowRunnable(this));
      } else {
         this.outer.outer.outer.activity.self.finish();
      }
   }
}
