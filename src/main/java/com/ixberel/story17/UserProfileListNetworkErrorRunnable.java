/*
 * Reports a request that got no response as false, an empty message and a null list, leaving
 * userModels untouched.
 */
package com.ixberel.story17;

class UserProfileListNetworkErrorRunnable implements Runnable {
    final UserProfileListCallback outer;

    UserProfileListNetworkErrorRunnable(UserProfileListCallback userProfileListCallback) {
        this.outer = userProfileListCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "", null);
    }
}
