package com.ixberel.story17;

class UserListParseFallback implements Runnable {
    final UserListHandler owner;

    UserListParseFallback(UserListHandler owner) {
        this.owner = owner;
    }

    /**
     * Reports true with a null list. The shared userList may hold partial entries.
     */
    public void run() {
        this.owner.listener.onResult(true, "", null);
    }
}
