package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as DeleteCommentFailureRunnable.
 */
class DeleteCommentNetworkErrorRunnable implements Runnable {
    final DeleteCommentCallback owner;

    DeleteCommentNetworkErrorRunnable(DeleteCommentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
