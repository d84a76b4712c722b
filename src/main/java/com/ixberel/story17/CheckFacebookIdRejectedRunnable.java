/*
 * Reports a result other than "success" as false, passing on the server's message.
 */
package com.ixberel.story17;

class CheckFacebookIdRejectedRunnable implements Runnable {
    final CheckFacebookIdCallback owner;
    final String message;

    CheckFacebookIdRejectedRunnable(CheckFacebookIdCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, message);
    }
}
