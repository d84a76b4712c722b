package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as CommentsFailureRunnable.
 */
class CommentsNetworkErrorRunnable implements Runnable {
    final CommentsCallback owner;

    CommentsNetworkErrorRunnable(CommentsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
