/*
 * When run, reports failure with an empty string to the FollowResultHandler's listener when result
 * is not success.
 */
package com.ixberel.story17;

class FollowRejectedRunnable implements Runnable {
    final FollowResultHandler outer;

    FollowRejectedRunnable(FollowResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
