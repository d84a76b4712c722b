package com.ixberel.story17;

import android.view.View;

/**
 * Avatar tap listener.
 */
class ProfileFragment$23 implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragment$23(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // Asks for a cropped image with a thumbnail, going through CropImageActivity before the
      // upload.
      fragment.showAvatarPicker(true, true, true, new ProfileFragment$23$1(this));
   }
}
