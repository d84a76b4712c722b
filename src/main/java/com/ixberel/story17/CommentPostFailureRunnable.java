package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class CommentPostFailureRunnable implements Runnable {
    final CommentPostCallback owner;

    CommentPostFailureRunnable(CommentPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
