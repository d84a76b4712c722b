/*
 * When run, reports success with a null list to the SuggestedUsersHandler's listener.
 */
package com.ixberel.story17;

class SuggestedUsersNullRunnable implements Runnable {
    final SuggestedUsersHandler outer;

    SuggestedUsersNullRunnable(SuggestedUsersHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(true, null);
    }
}
