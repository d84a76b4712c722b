/*
 * Reports a successful comment deletion as (true, ""), with no server text.
 */
package com.ixberel.story17;

class DeleteCommentSuccessRunnable implements Runnable {
    final DeleteCommentCallback owner;

    DeleteCommentSuccessRunnable(DeleteCommentCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "");
    }
}
