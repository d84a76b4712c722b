/*
 * Reports a request that got no response as false, an empty message and a null list.
 */
package com.ixberel.story17;

class UserListNetworkErrorRunnable implements Runnable {
    final UserListCallback outer;

    UserListNetworkErrorRunnable(UserListCallback userListCallback) {
        this.outer = userListCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "", null);
    }
}
