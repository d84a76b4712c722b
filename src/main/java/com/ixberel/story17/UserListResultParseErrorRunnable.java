package com.ixberel.story17;

class UserListResultParseErrorRunnable implements Runnable {
    final UserListResultCallback outer;

    UserListResultParseErrorRunnable(UserListResultCallback userListResultCallback) {
        this.outer = userListResultCallback;
    }

    @Override
    public void run() {
        // Reports true with a null list; listener must accept null here.
        this.outer.listener.onResult(true, "", null);
    }
}
