package com.ixberel.story17;

/**
 * Posted when parsing threw; the list argument is null even if commentList was partly refilled.
 */
class CommentsParseErrorRunnable implements Runnable {
    final CommentsCallback owner;

    CommentsParseErrorRunnable(CommentsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", null);
    }
}
