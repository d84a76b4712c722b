package com.ixberel.story17;

import java.util.TimerTask;

/**
 * One-second tick used to check how fast watchSeconds is growing.
 */
class ProfileFragmentWatchTickTask extends TimerTask {
   final ProfileFragment fragment;

   ProfileFragmentWatchTickTask(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   // flags the watch time when it grew by more than 17 within one tick
   @Override
   public void run() {
      if (fragment.watchSeconds - fragment.lastTickSeconds > 17) {
         fragment.watchTimeExceeded = true;
      }
      // Becomes the baseline for the next tick. For example, 5 then 30 gives a jump of 25, which
      // is over 17 and sets the flag.
      fragment.lastTickSeconds = fragment.watchSeconds;
   }
}
