package com.ixberel.story17;

class UserListSuccess implements Runnable {
    final UserListHandler owner;

    UserListSuccess(UserListHandler owner) {
        this.owner = owner;
    }

    /**
     * Passes LiveApi.userModels itself. The next UserListHandler response clears and refills it.
     */
    public void run() {
        this.owner.listener.onResult(true, "", LiveApi.userModels);
    }
}
