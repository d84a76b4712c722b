package com.ixberel.story17;

class UserCollectionParseErrorRunnable implements Runnable {
    final UserCollectionCallback outer;

    UserCollectionParseErrorRunnable(UserCollectionCallback userCollectionCallback) {
        this.outer = userCollectionCallback;
    }

    @Override
    public void run() {
        // Reports failure with a null list; listener must accept null here.
        this.outer.listener.onResult(false, "", null);
    }
}
