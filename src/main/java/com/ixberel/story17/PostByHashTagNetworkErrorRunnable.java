package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as PostByHashTagFailureRunnable.
 */
class PostByHashTagNetworkErrorRunnable implements Runnable {
    final PostByHashTagCallback owner;

    PostByHashTagNetworkErrorRunnable(PostByHashTagCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
