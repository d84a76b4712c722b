package com.ixberel.story17;

/**
 * Posted when parsing threw; the list argument is null even if feedList was partly refilled.
 */
class ParseErrorPost24 implements Runnable {
    final FeedListCallback24 owner;

    ParseErrorPost24(FeedListCallback24 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", null);
    }
}
