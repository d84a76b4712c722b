/*
 * Reports a malformed comment-post response as (false, "") on the main handler's thread.
 */
package com.ixberel.story17;

class CommentPostParseErrorRunnable implements Runnable {
    final CommentPostCallback owner;

    CommentPostParseErrorRunnable(CommentPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}
