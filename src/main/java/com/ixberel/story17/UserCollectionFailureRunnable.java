package com.ixberel.story17;

class UserCollectionFailureRunnable implements Runnable {
    final UserCollectionCallback outer;

    UserCollectionFailureRunnable(UserCollectionCallback userCollectionCallback) {
        this.outer = userCollectionCallback;
    }

    @Override
    public void run() {
        // Response failed the isSuccessful() check; the shared list is left untouched.
        this.outer.listener.onResult(false, "", null);
    }
}
