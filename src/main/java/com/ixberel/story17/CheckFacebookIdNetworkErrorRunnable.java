package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as CheckFacebookIdFailureRunnable.
 */
class CheckFacebookIdNetworkErrorRunnable implements Runnable {
    final CheckFacebookIdCallback owner;

    CheckFacebookIdNetworkErrorRunnable(CheckFacebookIdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
