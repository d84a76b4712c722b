package com.ixberel.story17;

class LiveStreamActivity$9 implements LikeResultListener {
   final LiveStreamActivity activity;

   LiveStreamActivity$9(LiveStreamActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean success, String message) {
      this.activity.hideKeyboard();
      if(AppUtils.preferences.getInt("show_ad", 0) == 1 && !this.activity.isAutoPlay && this.activity.isAdLoaded && this.activity.facebookAd != null) {
         this.activity.mainHandler.post(new Runnable() {
            public void run() {
               LiveStreamActivity$9.this.activity.facebookAd.show();
               LiveStreamActivity$9.this.activity.isAdLoaded = false;
            }
         });
      } else {
         this.activity.self.finish();
      }

   }
}
