package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the listener cannot tell this from a network error.
 */
class UnlikePostFailureRunnable implements Runnable {
    final UnlikePostCallback owner;

    UnlikePostFailureRunnable(UnlikePostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.onResult(false, "");
    }
}
