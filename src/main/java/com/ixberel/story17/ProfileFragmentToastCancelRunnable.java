/*
 * Cancels the held toast when run. Posting this runnable with a delay on a handler ends the toast
 * early at that moment.
 */
package com.ixberel.story17;

import android.widget.Toast;

class ProfileFragmentToastCancelRunnable implements Runnable {
   final ProfileFragment fragment;
   final Toast toast;

   ProfileFragmentToastCancelRunnable(ProfileFragment fragment, Toast toast) {
      this.fragment = fragment;
      this.toast = toast;
   }

   @Override
   public void run() {
      toast.cancel();
   }
}
