package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class FailurePost22 implements Runnable {
    final FeedListCallback22 owner;

    FailurePost22(FeedListCallback22 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
