package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class HotOrReviewFeedFailureRunnable implements Runnable {
    final HotOrReviewFeedCallback owner;

    HotOrReviewFeedFailureRunnable(HotOrReviewFeedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
