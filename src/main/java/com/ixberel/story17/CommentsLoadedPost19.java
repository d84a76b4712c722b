package com.ixberel.story17;

/**
 * Passes the shared list itself, so the next load clears what this listener holds.
 */
class CommentsLoadedPost19 implements Runnable {
    final CommentListCallback19 owner;

    CommentsLoadedPost19(CommentListCallback19 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", LiveApi.commentModels);
    }
}
