/*
 * Ends the edit screen through the activity's activity field, with no prompt and no check of the
 * edited fields.
 */
package com.ixberel.story17;

import android.view.View;

/**
 * Back arrow: closes without saving any edits.
 */
class ProfileEditActivityBackClickListener implements View.OnClickListener {
   final ProfileEditActivity activity;

   ProfileEditActivityBackClickListener(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.activity.finish();
   }
}
