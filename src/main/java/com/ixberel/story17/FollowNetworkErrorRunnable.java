/*
 * When run, reports failure with an empty string to the FollowResultHandler's listener after a
 * connection failure.
 */
package com.ixberel.story17;

class FollowNetworkErrorRunnable implements Runnable {
    final FollowResultHandler outer;

    FollowNetworkErrorRunnable(FollowResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
