/*
 * Reports a request that got no response as false, an empty message and a null list, leaving
 * LiveApi.userModels unchanged.
 */
package com.ixberel.story17;

class UserCollectionNetworkErrorRunnable implements Runnable {
    final UserCollectionCallback outer;

    UserCollectionNetworkErrorRunnable(UserCollectionCallback userCollectionCallback) {
        this.outer = userCollectionCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "", null);
    }
}
