package com.ixberel.story17;

import android.view.View;

/**
 * Back arrow: closes without saving any edits.
 */
class ProfileEditActivity$13 implements View.OnClickListener {
   final ProfileEditActivity activity;

   ProfileEditActivity$13(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.activity.finish();
   }
}
