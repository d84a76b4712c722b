package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class FailurePost25 implements Runnable {
    final TolerantFeedListCallback25 owner;

    FailurePost25(TolerantFeedListCallback25 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
