package com.ixberel.story17;

import android.content.DialogInterface;

/**
 * OK on the frozen-account dialog: finishes the host screen.
 */
class ProfileFragment$16$2 implements DialogInterface.OnClickListener {
   final ProfileFragment$16 userCallback;

   ProfileFragment$16$2(ProfileFragment$16 userCallback) {
      this.userCallback = userCallback;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      userCallback.fragment.getActivity().finish();
   }
}
