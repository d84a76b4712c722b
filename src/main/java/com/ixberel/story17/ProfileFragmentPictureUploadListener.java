/*
 * Ends a picture upload. Either outcome hides the progress and shows success or a connection
 * error. It then passes the path to ProfileFragment.pictureCallback, with the first flag true and
 * the second reporting the upload.
 */
package com.ixberel.story17;

class ProfileFragmentPictureUploadListener implements UploadCompletionListener {
   final ProfileFragment fragment;
   final String path;

   ProfileFragmentPictureUploadListener(ProfileFragment fragment, String path) {
      this.fragment = fragment;
      this.path = path;
   }

   @Override
   public void onAllUploaded() {
      fragment.hideProgress();
      fragment.showSuccess();
      ProfileFragment.pictureCallback.onResult(true, true, path);
   }

   @Override
   public void onUploadFailed() {
      fragment.hideProgress();
      fragment.showConnectionError();
      ProfileFragment.pictureCallback.onResult(true, false, path);
   }
}
