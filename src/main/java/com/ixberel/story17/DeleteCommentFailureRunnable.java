package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the listener sees only false.
 */
class DeleteCommentFailureRunnable implements Runnable {
    final DeleteCommentCallback owner;

    DeleteCommentFailureRunnable(DeleteCommentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
