package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class CheckFacebookIdFailureRunnable implements Runnable {
    final CheckFacebookIdCallback owner;

    CheckFacebookIdFailureRunnable(CheckFacebookIdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
