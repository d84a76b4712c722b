/*
 * Reports a request that got no response as false, an empty message and a null list; userModels
 * stays as it was.
 */
package com.ixberel.story17;

class UserListResultNetworkErrorRunnable implements Runnable {
    final UserListResultCallback outer;

    UserListResultNetworkErrorRunnable(UserListResultCallback userListResultCallback) {
        this.outer = userListResultCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "", null);
    }
}
