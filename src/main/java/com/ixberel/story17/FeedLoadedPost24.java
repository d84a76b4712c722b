package com.ixberel.story17;

/**
 * Passes the shared list itself, so the next feed load clears what this listener holds.
 */
class FeedLoadedPost24 implements Runnable {
    final FeedListCallback24 owner;

    FeedLoadedPost24(FeedListCallback24 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", LiveApi.feedModels);
    }
}
