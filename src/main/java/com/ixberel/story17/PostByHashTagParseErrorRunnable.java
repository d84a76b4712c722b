package com.ixberel.story17;

/**
 * Posted when parsing threw; the list argument is null and feedList is left as it was.
 */
class PostByHashTagParseErrorRunnable implements Runnable {
    final PostByHashTagCallback owner;

    PostByHashTagParseErrorRunnable(PostByHashTagCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "", null);
    }
}
