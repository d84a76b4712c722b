/*
 * When run, reports failure with a null list to the UserListHandler's listener after a
 * non-successful status.
 */
package com.ixberel.story17;

class NotOkRunnable implements Runnable {
    final UserListHandler outer;

    NotOkRunnable(UserListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, null);
    }
}
