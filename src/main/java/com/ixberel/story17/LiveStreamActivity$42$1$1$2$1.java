package com.ixberel.story17;

class LiveStreamActivity$42$1$1$2$1 implements Runnable {
   final LiveStreamActivity$42$1$1$2 outer;

   LiveStreamActivity$42$1$1$2$1(LiveStreamActivity$42$1$1$2 outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      this.outer.outer.outer.outer.activity.facebookAd.show();
      // The flag is cleared so a later exit finishes the activity instead.
      this.outer.outer.outer.outer.activity.isAdLoaded = false;
   }
}
