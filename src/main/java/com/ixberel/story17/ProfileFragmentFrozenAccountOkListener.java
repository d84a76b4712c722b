/*
 * Reaches the fragment through the stored ProfileFragmentSelfInfoListener, and the button index
 * from the dialog is ignored.
 */
package com.ixberel.story17;

import android.content.DialogInterface;

/**
 * OK on the frozen-account dialog: finishes the host screen.
 */
class ProfileFragmentFrozenAccountOkListener implements DialogInterface.OnClickListener {
   final ProfileFragmentSelfInfoListener userCallback;

   ProfileFragmentFrozenAccountOkListener(ProfileFragmentSelfInfoListener userCallback) {
      this.userCallback = userCallback;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // getActivity() returns null once the fragment is detached, so this call relies on the
      // fragment still being attached.
      userCallback.fragment.getActivity().finish();
   }
}
