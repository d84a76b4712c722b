/*
 * Listener for the profile-picture batch upload started by uploadProfilePicture; both methods are
 * empty, so neither a finished nor a failed upload changes anything on screen.
 */
package com.ixberel.story17;

class UploadCallback implements UploadCompletionListener {
    final SignupActivityV2 activity;

    UploadCallback(SignupActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAllUploaded() {
    }

    @Override
    public void onUploadFailed() {
    }
}
