/*
 * Exit button of the stream-ended dialog: it prepares the activity to exit, then either shows the
 * loaded ad or finishes the activity.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityEndedExitClickListener implements View.OnClickListener {
   final LiveStreamActivityEndedQuitListener outer;

   LiveStreamActivityEndedExitClickListener(LiveStreamActivityEndedQuitListener outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(View v) {
      this.outer.outer.outer.activity.prepareToExit();
      this.outer.outer.outer.activity.appInstance.setLive(Boolean.valueOf(true));
      this.outer.outer.outer.activity.appInstance.live = false;
      // The ad is shown only when the show_ad preference is 1, playback is not auto-play, an ad is
      // loaded and the ad object exists. On the ad path the activity is not finished here.
      if (AppUtils.preferences.getInt("show_ad", 0) == 1 && !this.outer.outer.outer.activity.isAutoPlay && this.outer.outer.outer.activity.isAdLoaded && this.outer.outer.outer.activity.facebookAd != null) {
         this.outer.outer.outer.activity.mainHandler.post(new LiveStreamActivityEndedAdShowRunnable(this));
      } else {
         this.outer.outer.outer.activity.self.finish();
      }
   }
}
