package com.ixberel.story17;

class UserFetchSuccessRunnable implements Runnable {
    final UserListFetchCallback outer;

    UserFetchSuccessRunnable(UserListFetchCallback userListFetchCallback) {
        this.outer = userListFetchCallback;
    }

    @Override
    public void run() {
        // Passes the shared LiveApi.userModels itself, not a snapshot of it.
        this.outer.listener.onResult(true, "", LiveApi.userModels);
    }
}
