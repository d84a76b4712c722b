/*
 * Reports a body that could not be parsed as (false, "") on the main handler's thread.
 */
package com.ixberel.story17;

class CheckFacebookIdParseErrorRunnable implements Runnable {
    final CheckFacebookIdCallback owner;

    CheckFacebookIdParseErrorRunnable(CheckFacebookIdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
