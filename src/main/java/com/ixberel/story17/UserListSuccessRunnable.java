package com.ixberel.story17;

class UserListSuccessRunnable implements Runnable {
    final UserListCallback outer;

    UserListSuccessRunnable(UserListCallback userListCallback) {
        this.outer = userListCallback;
    }

    @Override
    public void run() {
        // Passes the shared list itself; a later refill changes what listener holds.
        this.outer.listener.onResult(true, "", LiveApi.userModels);
    }
}
