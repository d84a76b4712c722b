package com.ixberel.story17;

class UserProfileListSuccessRunnable implements Runnable {
    final UserProfileListCallback outer;

    UserProfileListSuccessRunnable(UserProfileListCallback userProfileListCallback) {
        this.outer = userProfileListCallback;
    }

    @Override
    public void run() {
        // Passes the shared list itself; a later refill changes what listener holds.
        this.outer.listener.onResult(true, "", LiveApi.userModels);
    }
}
