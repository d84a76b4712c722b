package com.ixberel.story17;

class UserListSuccessRunnable implements Runnable {
    final UserListFollowHandler outer;

    UserListSuccessRunnable(UserListFollowHandler userListCallback) {
        this.outer = userListCallback;
    }

    @Override
    public void run() {
        // Passes the shared list itself; a later refill changes what listener holds.
        this.outer.listener.onResult(true, "", LiveApi.userModels);
    }
}
