package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as FailurePost24.
 */
class NetworkErrorPost24 implements Runnable {
    final FeedListCallback24 owner;

    NetworkErrorPost24(FeedListCallback24 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
