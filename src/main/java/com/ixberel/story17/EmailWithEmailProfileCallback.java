/*
 * Listener for the profile update that carries the entered email; its onResult is empty, so the
 * update's outcome changes nothing on screen.
 */
package com.ixberel.story17;

class EmailWithEmailProfileCallback implements BlockResultListener {
    final EmailSignupWithEmailCallback parent;

    EmailWithEmailProfileCallback(EmailSignupWithEmailCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, String error) {
    }
}
