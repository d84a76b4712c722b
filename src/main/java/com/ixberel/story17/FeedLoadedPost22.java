package com.ixberel.story17;

/**
 * Passes the shared list itself, so the next feed load clears what this listener holds.
 */
class FeedLoadedPost22 implements Runnable {
    final FeedListCallback22 owner;

    FeedLoadedPost22(FeedListCallback22 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", LiveApi.feedModels);
    }
}
