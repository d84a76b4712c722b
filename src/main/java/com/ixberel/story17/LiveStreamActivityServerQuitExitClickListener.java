/*
 * Handles the End button of the end dialog. It prepares the activity to exit and updates the app's
 * live state, then either shows an ad or finishes the activity.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityServerQuitExitClickListener implements View.OnClickListener {
   final LiveStreamActivityServerQuitListener outer;

   LiveStreamActivityServerQuitExitClickListener(LiveStreamActivityServerQuitListener outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(View v) {
      this.outer.outer.activity.prepareToExit();
      this.outer.outer.activity.appInstance.setLive(Boolean.valueOf(true));
      this.outer.outer.activity.appInstance.live = false;
      // An ad is posted only when the show_ad preference is 1, the stream is not auto-played and
      // an ad is loaded. In that case the activity is not finished here.
      if (AppUtils.preferences.getInt("show_ad", 0) == 1 && !this.outer.outer.activity.isAutoPlay && this.outer.outer.activity.isAdLoaded && this.outer.outer.activity.facebookAd != null) {
         this.outer.outer.activity.mainHandler.post(new LiveStreamActivityServerQuitAdShowRunnable(this));
      } else {
         this.outer.outer.activity.self.finish();
      }
   }
}
