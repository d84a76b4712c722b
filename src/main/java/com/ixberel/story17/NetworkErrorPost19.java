package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as FailurePost19.
 */
class NetworkErrorPost19 implements Runnable {
    final CommentListCallback19 owner;

    NetworkErrorPost19(CommentListCallback19 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
