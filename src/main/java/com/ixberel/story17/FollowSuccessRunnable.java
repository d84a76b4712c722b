/*
 * When run, reports success with an empty string to the FollowResultHandler's listener after a
 * success result.
 */
package com.ixberel.story17;

class FollowSuccessRunnable implements Runnable {
    final FollowResultHandler outer;

    FollowSuccessRunnable(FollowResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(true, "");
    }
}
