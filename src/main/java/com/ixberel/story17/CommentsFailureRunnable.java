package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class CommentsFailureRunnable implements Runnable {
    final CommentsCallback owner;

    CommentsFailureRunnable(CommentsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
