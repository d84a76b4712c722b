package com.ixberel.story17;

class UserListResultSuccessRunnable implements Runnable {
    final UserListResultCallback outer;

    UserListResultSuccessRunnable(UserListResultCallback userListResultCallback) {
        this.outer = userListResultCallback;
    }

    @Override
    public void run() {
        // Passes the shared list itself; a later refill changes what listener holds.
        this.outer.listener.onResult(true, "", LiveApi.userModels);
    }
}
