package com.ixberel.story17;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens the country list only once country.txt has parsed into countryNames.
 */
class ProfileEditActivity$12 implements View.OnClickListener {
   final ProfileEditActivity activity;

   ProfileEditActivity$12(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.countryNames != null) {
         (new AlertDialog.Builder(this.activity.activity)).setItems(this.activity.countryNames, new ProfileEditActivity$12$1(this)).show();
      }

   }
}
