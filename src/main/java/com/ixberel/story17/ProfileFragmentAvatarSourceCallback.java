/*
 * Routes an avatar source choice: when selected is true, choice 0 launches the camera and choice 1
 * the gallery; any other choice, or an unselected result, does nothing.
 */
package com.ixberel.story17;

class ProfileFragmentAvatarSourceCallback implements ProgressCallback {
   final ProfileFragment fragment;

   ProfileFragmentAvatarSourceCallback(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProgress(boolean selected, int which) {
      if(selected) {
         if(which == 0) {
            fragment.launchCamera();
         } else if(which == 1) {
            fragment.launchGallery();
         }

      }
   }
}
