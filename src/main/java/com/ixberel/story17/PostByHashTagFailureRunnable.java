package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class PostByHashTagFailureRunnable implements Runnable {
    final PostByHashTagCallback owner;

    PostByHashTagFailureRunnable(PostByHashTagCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
