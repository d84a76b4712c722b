/*
 * Passes LiveApi.commentModels as it is when the runnable runs, not when it was posted.
 */
package com.ixberel.story17;

class CommentsSuccessRunnable implements Runnable {
    final CommentsCallback owner;

    CommentsSuccessRunnable(CommentsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", LiveApi.commentModels);
    }
}
