package com.ixberel.story17;

/**
 * Passes the shared list itself, which may hold fewer entries than the response had.
 */
class LikedPostSuccessRunnable implements Runnable {
    final LikedPostCallback owner;

    LikedPostSuccessRunnable(LikedPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", LiveApi.feedModels);
    }
}
