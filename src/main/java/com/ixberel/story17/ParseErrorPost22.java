package com.ixberel.story17;

/**
 * Posted when parsing threw; the list argument is null even if feedList was partly refilled.
 */
class ParseErrorPost22 implements Runnable {
    final FeedListCallback22 owner;

    ParseErrorPost22(FeedListCallback22 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", null);
    }
}
