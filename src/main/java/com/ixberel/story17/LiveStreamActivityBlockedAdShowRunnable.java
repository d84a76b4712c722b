/*
 * Posted by the blocked-exit click listener. It shows the activity's ad, reached through four
 * outer links, then clears isAdLoaded so the ad reads as not loaded.
 */
package com.ixberel.story17;

class LiveStreamActivityBlockedAdShowRunnable implements Runnable {
   final LiveStreamActivityBlockedExitClickListener outer;

   LiveStreamActivityBlockedAdShowRunnable(LiveStreamActivityBlockedExitClickListener outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      this.outer.outer.outer.outer.activity.facebookAd.show();
      this.outer.outer.outer.outer.activity.isAdLoaded = false;
   }
}
