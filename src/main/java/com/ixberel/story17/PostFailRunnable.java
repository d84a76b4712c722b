/*
 * When run, reports failure with an empty string to the PostResultHandler's listener after a
 * non-successful HTTP status.
 */
package com.ixberel.story17;

class PostFailRunnable implements Runnable {
    final PostResultHandler outer;

    PostFailRunnable(PostResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
