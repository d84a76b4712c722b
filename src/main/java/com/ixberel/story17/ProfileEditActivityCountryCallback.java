/*
 * Sets the country code from a chosen country name by looking it up in countryCodeByName and
 * showing it with a leading plus sign. An empty name shows a fixed default code instead and leaves
 * countryCode unchanged.
 */
package com.ixberel.story17;

class ProfileEditActivityCountryCallback implements ValueCallback {
   final ProfileEditActivity activity;

   ProfileEditActivityCountryCallback(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean isCancelled, String country) {
      if(country.length() != 0) {
         this.activity.countryCode = (String)this.activity.countryCodeByName.get(country);
         this.activity.countryCodeText.setText("+" + (String)this.activity.countryCodeByName.get(country));
      } else {
         this.activity.countryCodeText.setText("+886");
      }

   }
}
