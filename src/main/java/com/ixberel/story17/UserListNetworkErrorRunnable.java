package com.ixberel.story17;

class UserListNetworkErrorRunnable implements Runnable {
    final UserListFollowHandler outer;

    UserListNetworkErrorRunnable(UserListFollowHandler userListCallback) {
        this.outer = userListCallback;
    }

    @Override
    public void run() {
        // No response arrived; the shared list is left as it was.
        this.outer.listener.onResult(false, "", null);
    }
}
