/*
 * When run, reports failure with an empty message and a null list to the UserListSearchHandler's
 * listener after a connection failure.
 */
package com.ixberel.story17;

class UserSearchNetworkErrorRunnable implements Runnable {
    final UserListSearchHandler outer;

    UserSearchNetworkErrorRunnable(UserListSearchHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "", null);
    }
}
