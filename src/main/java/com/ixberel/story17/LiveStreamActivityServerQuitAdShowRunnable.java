/*
 * Shows the loaded ad and then clears isAdLoaded. The exit check in
 * LiveStreamActivityServerQuitExitClickListener therefore sees no loaded ad afterwards.
 */
package com.ixberel.story17;

class LiveStreamActivityServerQuitAdShowRunnable implements Runnable {
   final LiveStreamActivityServerQuitExitClickListener outer;

   LiveStreamActivityServerQuitAdShowRunnable(LiveStreamActivityServerQuitExitClickListener outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      this.outer.outer.outer.activity.facebookAd.show();
      this.outer.outer.outer.activity.isAdLoaded = false;
   }
}
