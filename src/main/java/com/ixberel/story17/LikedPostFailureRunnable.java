package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class LikedPostFailureRunnable implements Runnable {
    final LikedPostCallback owner;

    LikedPostFailureRunnable(LikedPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
