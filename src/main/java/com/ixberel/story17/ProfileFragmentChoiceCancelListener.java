/*
 * When the choice dialog is cancelled, dismisses it and reports selected false with choice 0,
 * which ProfileFragmentAvatarSourceCallback treats as no choice.
 */
package com.ixberel.story17;

import android.content.DialogInterface;

class ProfileFragmentChoiceCancelListener implements DialogInterface.OnCancelListener {
   final ProfileFragment fragment;
   final ProgressCallback choiceCallback;

   ProfileFragmentChoiceCancelListener(ProfileFragment fragment, ProgressCallback choiceCallback) {
      this.fragment = fragment;
      this.choiceCallback = choiceCallback;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      dialog.dismiss();
      choiceCallback.onProgress(false, 0);
   }
}
