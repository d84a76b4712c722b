/*
 * When the message dialog is cancelled, dismisses it and passes false to the ResultCallback3, so
 * the caller sees a cancel the same way as a false result.
 */
package com.ixberel.story17;

import android.content.DialogInterface;

class ProfileFragmentMessageCancelListener implements DialogInterface.OnCancelListener {
   final ProfileFragment fragment;
   final ResultCallback3 callback;

   ProfileFragmentMessageCancelListener(ProfileFragment fragment, ResultCallback3 callback) {
      this.fragment = fragment;
      this.callback = callback;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      dialog.dismiss();
      callback.onResult(false);
   }
}
