/*
 * Opens the avatar picker with all three flags set to true, and hands it a
 * ProfileFragmentAvatarUploadCallback that acts on the picked and uploaded picture.
 */
package com.ixberel.story17;

import android.view.View;

class ProfileFragmentAvatarClickListener implements View.OnClickListener {
   final ProfileFragment fragment;

   ProfileFragmentAvatarClickListener(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.showAvatarPicker(true, true, true, new ProfileFragmentAvatarUploadCallback(this));
   }
}
