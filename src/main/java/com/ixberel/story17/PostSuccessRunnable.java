/*
 * When run, reports success with an empty string to the PostResultHandler's listener after a
 * successful HTTP status.
 */
package com.ixberel.story17;

class PostSuccessRunnable implements Runnable {
    final PostResultHandler outer;

    PostSuccessRunnable(PostResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(true, "");
    }
}
