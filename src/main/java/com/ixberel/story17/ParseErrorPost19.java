package com.ixberel.story17;

/**
 * Posted when parsing threw; the list argument is null even if commentList was partly refilled.
 */
class ParseErrorPost19 implements Runnable {
    final CommentListCallback19 owner;

    ParseErrorPost19(CommentListCallback19 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", null);
    }
}
