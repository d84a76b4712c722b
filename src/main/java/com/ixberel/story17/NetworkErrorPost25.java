package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as FailurePost25.
 */
class NetworkErrorPost25 implements Runnable {
    final TolerantFeedListCallback25 owner;

    NetworkErrorPost25(TolerantFeedListCallback25 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
