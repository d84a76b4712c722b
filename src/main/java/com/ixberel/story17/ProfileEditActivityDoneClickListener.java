/*
 * Starts saving the profile by hiding the keyboard, showing progress and then choosing by the open
 * ID field. An unchanged ID saves at once. A longer new ID is first checked for availability
 * through ProfileEditActivityOpenIdCheckCallback. Anything else dismisses progress and shows a
 * length toast.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

class ProfileEditActivityDoneClickListener implements View.OnClickListener {
   final ProfileEditActivity activity;

   ProfileEditActivityDoneClickListener(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      ViewGroup decorView = (ViewGroup)this.activity.getWindow().getDecorView();
      this.activity.inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
      this.activity.showProgress();
      // Compares against AppUtils.preferences "OPEN_ID", the same source used to fill the field.
      if(this.activity.openIdEdit.getText().toString().compareTo(AppUtils.preferences.getString("OPEN_ID", "")) == 0) {
         this.activity.saveProfile();
      } else if(this.activity.openIdEdit.getText().toString().length() > 1 && this.activity.openIdEdit.getText().toString().length() != 0) {
         LiveApi.checkOpenIdAvailable(this.activity.activity, this.activity.openIdEdit.getText().toString(), new ProfileEditActivityOpenIdCheckCallback(this));
      } else {
         this.activity.dismissProgress();
         Toast.makeText(this.activity.activity, this.activity.getString(R.string.account_size), Toast.LENGTH_SHORT).show();
      }

   }
}
