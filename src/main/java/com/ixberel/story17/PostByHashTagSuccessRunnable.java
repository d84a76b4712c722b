package com.ixberel.story17;

/**
 * Passes the shared list itself, so the next feed load clears what this listener holds.
 */
class PostByHashTagSuccessRunnable implements Runnable {
    final PostByHashTagCallback owner;

    PostByHashTagSuccessRunnable(PostByHashTagCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "", LiveApi.feedModels);
    }
}
