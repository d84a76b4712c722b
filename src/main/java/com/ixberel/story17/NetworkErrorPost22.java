package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as FailurePost22.
 */
class NetworkErrorPost22 implements Runnable {
    final FeedListCallback22 owner;

    NetworkErrorPost22(FeedListCallback22 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
