package com.ixberel.story17;

class UserListParseErrorRunnable implements Runnable {
    final UserListCallback outer;

    UserListParseErrorRunnable(UserListCallback userListCallback) {
        this.outer = userListCallback;
    }

    @Override
    public void run() {
        // Reports false with a null list; listener must accept null here.
        this.outer.listener.onResult(false, "", null);
    }
}
