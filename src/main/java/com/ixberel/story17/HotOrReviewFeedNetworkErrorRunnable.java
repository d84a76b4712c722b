package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as HotOrReviewFeedFailureRunnable.
 */
class HotOrReviewFeedNetworkErrorRunnable implements Runnable {
    final HotOrReviewFeedCallback owner;

    HotOrReviewFeedNetworkErrorRunnable(HotOrReviewFeedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
