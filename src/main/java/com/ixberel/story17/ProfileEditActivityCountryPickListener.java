/*
 * Applies a tap in the country-code dialog. The tapped index picks an entry from countryCodes,
 * which becomes countryCode and is shown with a leading plus sign. Nothing happens while
 * countryCodes is null.
 */
package com.ixberel.story17;

import android.content.DialogInterface;

class ProfileEditActivityCountryPickListener implements DialogInterface.OnClickListener {
   final ProfileEditActivityCountryCodeClickListener listener;

   ProfileEditActivityCountryPickListener(ProfileEditActivityCountryCodeClickListener listener) {
      this.listener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // which indexes the array directly, so it must fall within countryCodes.
      if(this.listener.activity.countryCodes != null) {
         this.listener.activity.countryCode = this.listener.activity.countryCodes[which];
         this.listener.activity.countryCodeText.setText("+" + this.listener.activity.countryCode);
      }

   }
}
