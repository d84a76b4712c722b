/*
 * Reports an unsuccessful fetch as false, an empty message and a null list; LiveApi.userModels is
 * not touched.
 */
package com.ixberel.story17;

class UserFetchFailureRunnable implements Runnable {
    final UserListFetchCallback outer;

    UserFetchFailureRunnable(UserListFetchCallback userListFetchCallback) {
        this.outer = userListFetchCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "", null);
    }
}
