package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as UnlikePostFailureRunnable.
 */
class UnlikePostNetworkErrorRunnable implements Runnable {
    final UnlikePostCallback owner;

    UnlikePostNetworkErrorRunnable(UnlikePostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.onResult(false, "");
    }
}
