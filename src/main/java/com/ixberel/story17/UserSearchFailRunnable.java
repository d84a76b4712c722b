/*
 * When run, reports failure with an empty message and a null list after a non-successful HTTP
 * status.
 */
package com.ixberel.story17;

class UserSearchFailRunnable implements Runnable {
    final UserListSearchHandler outer;

    UserSearchFailRunnable(UserListSearchHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "", null);
    }
}
