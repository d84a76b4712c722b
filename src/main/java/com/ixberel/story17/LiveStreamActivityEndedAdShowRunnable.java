/*
 * The exit button posts this to the main handler. It shows the loaded ad, then clears isAdLoaded
 * so a later exit click finishes the activity instead of showing the ad again.
 */
package com.ixberel.story17;

class LiveStreamActivityEndedAdShowRunnable implements Runnable {
   final LiveStreamActivityEndedExitClickListener outer;

   LiveStreamActivityEndedAdShowRunnable(LiveStreamActivityEndedExitClickListener outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      this.outer.outer.outer.outer.activity.facebookAd.show();
      this.outer.outer.outer.outer.activity.isAdLoaded = false;
   }
}
