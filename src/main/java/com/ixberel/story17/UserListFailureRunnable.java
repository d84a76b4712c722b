package com.ixberel.story17;

class UserListFailureRunnable implements Runnable {
    final UserListCallback outer;

    UserListFailureRunnable(UserListCallback userListCallback) {
        this.outer = userListCallback;
    }

    @Override
    public void run() {
        // Response failed the isSuccessful() check; the shared list is left untouched.
        this.outer.listener.onResult(false, "", null);
    }
}
