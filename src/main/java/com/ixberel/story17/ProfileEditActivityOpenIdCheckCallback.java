/*
 * Continues the save after the availability check. An available ID is sent to the server with
 * updateOpenId, whose answer goes to ProfileEditActivityOpenIdUpdateListener. Otherwise progress
 * is dismissed and the account_same toast is shown.
 */
package com.ixberel.story17;

import android.widget.Toast;

class ProfileEditActivityOpenIdCheckCallback implements ResponseCallback {
   final ProfileEditActivityDoneClickListener listener;

   ProfileEditActivityOpenIdCheckCallback(ProfileEditActivityDoneClickListener listener) {
      this.listener = listener;
   }

   @Override
   public void onResult(boolean isSuccess, String message) {
      if(isSuccess) {
         LiveApi.updateOpenId(this.listener.activity.activity, this.listener.activity.openIdEdit.getText().toString(), new ProfileEditActivityOpenIdUpdateListener(this));
      } else {
         this.listener.activity.dismissProgress();
         Toast.makeText(this.listener.activity.activity, this.listener.activity.getString(R.string.account_same), Toast.LENGTH_SHORT).show();
      }

   }
}
