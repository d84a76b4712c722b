package com.ixberel.story17;

import android.widget.Toast;

/**
 * Result of the availability check for a changed open ID.
 */
class ProfileEditActivity$14$1 implements ResponseCallback {
   final ProfileEditActivity$14 listener;

   ProfileEditActivity$14$1(ProfileEditActivity$14 listener) {
      this.listener = listener;
   }

   @Override
   public void onResult(boolean isSuccess, String message) {
      if(isSuccess) {
         // Available: the ID is updated on the server before the profile is saved.
         LiveApi.updateOpenId(this.listener.activity.activity, this.listener.activity.openIdEdit.getText().toString(), new ProfileEditActivity$14$1$1(this));
      } else {
         // Not available: progress is closed and the "account_same" message is shown.
         this.listener.activity.dismissProgress();
         Toast.makeText(this.listener.activity.activity, this.listener.activity.getString(R.string.account_same), 0).show();
      }

   }
}
