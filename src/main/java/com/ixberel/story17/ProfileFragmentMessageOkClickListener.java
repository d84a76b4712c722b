/*
 * Dismisses the dialog it was built with, then reports true to the result callback if one was
 * given.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.view.View;

/**
 * OK button of the message dialog.
 */
class ProfileFragmentMessageOkClickListener implements View.OnClickListener {
   final ProfileFragment fragment;
   final Dialog dialog;
   final ResultCallback3 callback;

   ProfileFragmentMessageOkClickListener(ProfileFragment fragment, Dialog dialog, ResultCallback3 callback) {
      this.fragment = fragment;
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public void onClick(View view) {
      dialog.dismiss();
      // A null callback is allowed: the dialog still closes and nothing is reported, unlike the
      // cancel path, which calls it unchecked.
      if(callback != null) {
         callback.onResult(true);
      }
   }
}
