/*
 * Shows countryNames in an AlertDialog list and passes the tapped index to
 * ProfileEditActivityCountryPickListener, which reads countryCodes at that index.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens the country list only once country.txt has parsed into countryNames.
 */
class ProfileEditActivityCountryCodeClickListener implements View.OnClickListener {
   final ProfileEditActivity activity;

   ProfileEditActivityCountryCodeClickListener(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // While countryNames is null, a tap does nothing and shows no message.
      if(this.activity.countryNames != null) {
         (new AlertDialog.Builder(this.activity.activity)).setItems(this.activity.countryNames, new ProfileEditActivityCountryPickListener(this)).show();
      }

   }
}
