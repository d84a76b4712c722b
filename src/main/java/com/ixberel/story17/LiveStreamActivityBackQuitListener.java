/*
 * Runs when the quit-viewing request returns, whatever its outcome: success and message are
 * ignored, the keyboard is hidden, then the activity shows its loaded ad or finishes.
 */
package com.ixberel.story17;

class LiveStreamActivityBackQuitListener implements LikeResultListener {
   final LiveStreamActivity activity;

   LiveStreamActivityBackQuitListener(LiveStreamActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean success, String message) {
      this.activity.hideKeyboard();
      // The ad needs show_ad set to 1, autoplay off, a loaded ad and a non-null ad object; showing
      // it clears isAdLoaded and skips finish.
      if(AppUtils.preferences.getInt("show_ad", 0) == 1 && !this.activity.isAutoPlay && this.activity.isAdLoaded && this.activity.facebookAd != null) {
         this.activity.mainHandler.post(new Runnable() {
            public void run() {
               LiveStreamActivityBackQuitListener.this.activity.facebookAd.show();
               LiveStreamActivityBackQuitListener.this.activity.isAdLoaded = false;
            }
         });
      } else {
         this.activity.self.finish();
      }

   }
}
