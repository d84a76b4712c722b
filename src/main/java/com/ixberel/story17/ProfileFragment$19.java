package com.ixberel.story17;

/**
 * Handles the avatar source choice.
 */
class ProfileFragment$19 implements ProgressCallback {
   final ProfileFragment fragment;

   ProfileFragment$19(ProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProgress(boolean selected, int which) {
      // A cancel arrives with selected=false and does nothing.
      if(selected) {
         if(which == 0) {
            fragment.launchCamera();
         } else if(which == 1) {
            fragment.launchGallery();
         }

      }
   }
}
