package com.ixberel.story17;

class UserCollectionSuccessRunnable implements Runnable {
    final UserCollectionCallback outer;

    UserCollectionSuccessRunnable(UserCollectionCallback userCollectionCallback) {
        this.outer = userCollectionCallback;
    }

    @Override
    public void run() {
        // Passes the shared list itself; a later refill changes what listener holds.
        this.outer.listener.onResult(true, "", LiveApi.userModels);
    }
}
