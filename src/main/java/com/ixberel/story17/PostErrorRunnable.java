/*
 * When run, reports failure with an empty string to the PostResultHandler's listener after a
 * connection failure.
 */
package com.ixberel.story17;

class PostErrorRunnable implements Runnable {
    final PostResultHandler outer;

    PostErrorRunnable(PostResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
