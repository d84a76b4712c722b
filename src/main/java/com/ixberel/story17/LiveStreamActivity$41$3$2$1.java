package com.ixberel.story17;

class LiveStreamActivity$41$3$2$1 implements Runnable {
   final LiveStreamActivity$41$3$2 outer;

   LiveStreamActivity$41$3$2$1(LiveStreamActivity$41$3$2 outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      this.outer.outer.outer.activity.facebookAd.show();
      // The flag is cleared so a later exit finishes the activity instead of reshowing this ad.
      this.outer.outer.outer.activity.isAdLoaded = false;
   }
}
