/*
 * When run, reports failure with a null list to the SuggestedUsersHandler's listener after a
 * connection failure.
 */
package com.ixberel.story17;

class SuggestedUsersNetworkErrorRunnable implements Runnable {
    final SuggestedUsersHandler outer;

    SuggestedUsersNetworkErrorRunnable(SuggestedUsersHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, null);
    }
}
