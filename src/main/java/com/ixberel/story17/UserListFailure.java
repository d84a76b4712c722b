package com.ixberel.story17;

class UserListFailure implements Runnable {
    final UserListRefreshHandler owner;

    UserListFailure(UserListRefreshHandler owner) {
        this.owner = owner;
    }

    /**
     * Reports false with a null list. On this branch userList is left untouched.
     */
    public void run() {
        this.owner.listener.onResult(false, "", null);
    }
}
