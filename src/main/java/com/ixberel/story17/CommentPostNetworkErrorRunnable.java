package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as CommentPostFailureRunnable.
 */
class CommentPostNetworkErrorRunnable implements Runnable {
    final CommentPostCallback owner;

    CommentPostNetworkErrorRunnable(CommentPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
