package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class FailurePost19 implements Runnable {
    final CommentListCallback19 owner;

    FailurePost19(CommentListCallback19 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
