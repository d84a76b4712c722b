/*
 * Listener for the profile update sent after a signup that skipped the email; its onResult is
 * empty, and the caller moves on without waiting for it.
 */
package com.ixberel.story17;

class EmailProfileCallback implements BlockResultListener {
    final EmailSignupCallback parent;

    EmailProfileCallback(EmailSignupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, String error) {
    }
}
