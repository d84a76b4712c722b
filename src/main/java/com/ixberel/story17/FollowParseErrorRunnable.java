/*
 * When run, reports failure with an empty string to the FollowResultHandler's listener when the
 * body throws JSONException.
 */
package com.ixberel.story17;

class FollowParseErrorRunnable implements Runnable {
    final FollowResultHandler outer;

    FollowParseErrorRunnable(FollowResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}
