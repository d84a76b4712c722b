/*
 * Receives the server reply to the avatar picture update, and neither the success flag nor the
 * message is acted on.
 */
package com.ixberel.story17;

/**
 * The profile update result is ignored.
 */
class ProfileFragmentAvatarUpdateListener implements BlockResultListener {
   final ProfileFragmentAvatarUploadCallback parent;

   ProfileFragmentAvatarUpdateListener(ProfileFragmentAvatarUploadCallback parent) {
      this.parent = parent;
   }

   @Override
   public void onResult(boolean success, String message) {
   }
}
