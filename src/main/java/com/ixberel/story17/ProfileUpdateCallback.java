/*
 * Listener for the profile update sent by SignupCallback; its onResult is empty, and the signup
 * flow continues without it.
 */
package com.ixberel.story17;

class ProfileUpdateCallback implements BlockResultListener {
    final SignupCallback parent;

    ProfileUpdateCallback(SignupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, String error) {
    }
}
