/*
 * When run, reports failure with a null list to the UserListHandler's listener after a connection
 * failure.
 */
package com.ixberel.story17;

class NetworkFailRunnable implements Runnable {
    final UserListHandler outer;

    NetworkFailRunnable(UserListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, null);
    }
}
