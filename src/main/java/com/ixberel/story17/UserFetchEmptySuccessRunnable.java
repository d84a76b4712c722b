package com.ixberel.story17;

class UserFetchEmptySuccessRunnable implements Runnable {
    final UserListFetchCallback outer;

    UserFetchEmptySuccessRunnable(UserListFetchCallback userListFetchCallback) {
        this.outer = userListFetchCallback;
    }

    @Override
    public void run() {
        // Reports false with a null list; listener must accept null here.
        this.outer.listener.onResult(false, "", null);
    }
}
