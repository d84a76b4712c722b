/*
 * When run, reports failure with an empty string to the FollowResultHandler's listener after a
 * non-successful HTTP status.
 */
package com.ixberel.story17;

class FollowFailRunnable implements Runnable {
    final FollowResultHandler outer;

    FollowFailRunnable(FollowResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
