package com.ixberel.story17;

import android.content.DialogInterface;

/**
 * Country list pick: copies the code at the chosen position.
 */
class ProfileEditActivity$12$1 implements DialogInterface.OnClickListener {
   final ProfileEditActivity$12 listener;

   ProfileEditActivity$12$1(ProfileEditActivity$12 listener) {
      this.listener = listener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.listener.activity.countryCodes != null) {
         // which indexes countryNames, and countryCodes is filled at the same positions.
         this.listener.activity.countryCode = this.listener.activity.countryCodes[which];
         this.listener.activity.countryCodeText.setText("+" + this.listener.activity.countryCode);
      }

   }
}
