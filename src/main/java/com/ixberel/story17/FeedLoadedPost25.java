package com.ixberel.story17;

/**
 * Passes the shared list itself, which may hold fewer entries than the response had.
 */
class FeedLoadedPost25 implements Runnable {
    final TolerantFeedListCallback25 owner;

    FeedLoadedPost25(TolerantFeedListCallback25 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", LiveApi.feedModels);
    }
}
