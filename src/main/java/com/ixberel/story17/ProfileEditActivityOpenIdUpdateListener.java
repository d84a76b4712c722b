/*
 * Finishes the open ID change. On success the new ID is committed to the OPEN_ID preference before
 * saveProfile runs, so a later Done tap sees it as unchanged. On failure progress is dismissed and
 * a failure toast is shown.
 */
package com.ixberel.story17;

import android.widget.Toast;

class ProfileEditActivityOpenIdUpdateListener implements FlagResultListener {
   final ProfileEditActivityOpenIdCheckCallback callback;

   ProfileEditActivityOpenIdUpdateListener(ProfileEditActivityOpenIdCheckCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onResult(boolean isSuccess) {
      if(isSuccess) {
         AppUtils.preferences.edit().putString("OPEN_ID", this.callback.listener.activity.openIdEdit.getText().toString()).commit();
         this.callback.listener.activity.saveProfile();
      } else {
         this.callback.listener.activity.dismissProgress();
         Toast.makeText(this.callback.listener.activity.activity, this.callback.listener.activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
      }

   }
}
