/*
 * Applies a successful profile update locally. The current user model and the stored preferences
 * both receive the edited name, website, bio, gender, age, email and phone, and then the activity
 * finishes. Progress is dismissed first on every path. A failed update only shows a toast and
 * keeps the screen open, so the edits remain.
 */
package com.ixberel.story17;

import android.widget.Toast;

class ProfileEditActivityUserInfoUpdateListener implements BlockResultListener {
   final ProfileEditActivity activity;

   ProfileEditActivityUserInfoUpdateListener(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean isSuccess, String message) {
      this.activity.dismissProgress();
      if(isSuccess) {
         this.activity.application.getCurrentUser().setName(this.activity.nameEdit.getText().toString());
         this.activity.application.getCurrentUser().setWebsite(this.activity.webEdit.getText().toString());
         this.activity.application.getCurrentUser().setBio(this.activity.bioEdit.getText().toString());
         // Gender is derived from the displayed text. An exact match with the localized female
         // string stores "female", and any other text, including empty, stores "male".
         if(this.activity.sexText.getText().toString().compareTo(this.activity.getString(R.string.female)) == 0) {
            this.activity.application.getCurrentUser().setGender("female");
         } else {
            this.activity.application.getCurrentUser().setGender("male");
         }

         // The age text is parsed with Integer.valueOf, so it must hold a plain decimal integer.
         this.activity.application.getCurrentUser().setAge(Integer.valueOf(this.activity.birthdayText.getText().toString()));
         this.activity.application.getCurrentUser().setEmail(this.activity.emailEdit.getText().toString());
         this.activity.application.getCurrentUser().setPhoneNumber(this.activity.phoneEdit.getText().toString());
         // The country code is set on the user only when a phone number was entered, while the
         // preference below stores it either way.
         if(this.activity.phoneEdit.getText().toString().length() != 0) {
            this.activity.application.getCurrentUser().setCountryCode(this.activity.countryCode);
         }

         this.activity.setPref("profile_name", String.valueOf(this.activity.nameEdit.getText().toString()));
         this.activity.setPref("profile_web", String.valueOf(this.activity.webEdit.getText().toString()));
         this.activity.setPref("profile_bio", String.valueOf(this.activity.bioEdit.getText().toString()));
         if(this.activity.sexText.getText().toString().compareTo(this.activity.getString(R.string.female)) == 0) {
            this.activity.setPref("profile_sex", "female");
         } else {
            this.activity.setPref("profile_sex", "male");
         }

         this.activity.setPref("profile_age", this.activity.birthdayText.getText().toString());
         this.activity.setPref("profile_email", this.activity.emailEdit.getText().toString());
         this.activity.setPref("profile_country_code", this.activity.countryCode);
         if(this.activity.phoneEdit.getText().toString().length() != 0) {
            this.activity.setPref("profile_phone", this.activity.phoneEdit.getText().toString());
         } else {
            this.activity.setPref("profile_phone", "");
         }

         // Finishing comes last, after both the model and the preferences are written.
         this.activity.activity.finish();
      } else {
         Toast.makeText(this.activity.activity, this.activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
      }

   }
}
