package com.ixberel.story17;

/**
 * Posted when the body itself failed; the list argument is null.
 */
class ParseErrorPost25 implements Runnable {
    final TolerantFeedListCallback25 owner;

    ParseErrorPost25(TolerantFeedListCallback25 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", null);
    }
}
