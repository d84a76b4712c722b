/*
 * Reports a fetch that got no response as false, an empty message and a null list.
 */
package com.ixberel.story17;

class UserFetchNetworkErrorRunnable implements Runnable {
    final UserListFetchCallback outer;

    UserFetchNetworkErrorRunnable(UserListFetchCallback userListFetchCallback) {
        this.outer = userListFetchCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "", null);
    }
}
