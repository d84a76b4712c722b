package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class FailurePost24 implements Runnable {
    final FeedListCallback24 owner;

    FailurePost24(FeedListCallback24 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
