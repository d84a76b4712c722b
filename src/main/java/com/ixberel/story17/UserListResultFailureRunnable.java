package com.ixberel.story17;

class UserListResultFailureRunnable implements Runnable {
    final UserListResultCallback outer;

    UserListResultFailureRunnable(UserListResultCallback userListResultCallback) {
        this.outer = userListResultCallback;
    }

    @Override
    public void run() {
        // Response failed the isSuccessful() check; the shared list is left untouched.
        this.outer.listener.onResult(false, "", null);
    }
}
