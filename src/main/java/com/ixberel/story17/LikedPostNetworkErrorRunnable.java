package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as LikedPostFailureRunnable.
 */
class LikedPostNetworkErrorRunnable implements Runnable {
    final LikedPostCallback owner;

    LikedPostNetworkErrorRunnable(LikedPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
