/*
 * Opens the activity's picker over its ages list, titled with the birthday string and starting at
 * index 0, and hands the choice to ProfileEditActivityAgePickerCallback.
 */
package com.ixberel.story17;

import android.view.View;

class ProfileEditActivityAgeClickListener implements View.OnClickListener {
   final ProfileEditActivity activity;

   ProfileEditActivityAgeClickListener(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.showPicker(this.activity.getString(R.string.sign_birthday), this.activity.ages, 0, new ProfileEditActivityAgePickerCallback(this));
   }
}
