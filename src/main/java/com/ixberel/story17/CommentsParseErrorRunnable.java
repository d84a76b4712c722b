package com.ixberel.story17;

/**
 * Posted when parsing threw; the list argument is null and commentList is left as it was.
 */
class CommentsParseErrorRunnable implements Runnable {
    final CommentsCallback owner;

    CommentsParseErrorRunnable(CommentsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
