package com.ixberel.story17;

import java.util.TimerTask;

class LiveStreamActivity$41$1$1 extends TimerTask {
   final LiveStreamActivity$41$1 outer;

   LiveStreamActivity$41$1$1(LiveStreamActivity$41$1 outer) {
      this.outer = outer;
   }

   @Override
   public void run() {
      // This runs on the Timer's own thread, not the main thread.
      this.outer.outer.activity.maybeShowRecommendation();
   }
}
