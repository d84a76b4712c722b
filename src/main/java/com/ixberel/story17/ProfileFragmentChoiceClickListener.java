/*
 * Forwards the index unchanged, so the order of the dialog's items decides which branch the
 * callback takes. The stored fragment is not read by onClick.
 */
package com.ixberel.story17;

import android.content.DialogInterface;

/**
 * Passes the tapped item index to the choice callback with selected=true.
 */
class ProfileFragmentChoiceClickListener implements DialogInterface.OnClickListener {
   final ProfileFragment fragment;
   final ProgressCallback choiceCallback;

   ProfileFragmentChoiceClickListener(ProfileFragment fragment, ProgressCallback choiceCallback) {
      this.fragment = fragment;
      this.choiceCallback = choiceCallback;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // An index here always arrives with true, while a cancel reaches the callback as false
      // through the cancel listener.
      choiceCallback.onProgress(true, which);
   }
}
