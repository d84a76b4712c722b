package com.ixberel.story17;

class UserListSuccess implements Runnable {
    final UserListRefreshHandler owner;

    UserListSuccess(UserListRefreshHandler owner) {
        this.owner = owner;
    }

    /**
     * Passes LiveApi.userModels itself. The next UserListRefreshHandler response clears and refills it.
     */
    public void run() {
        this.owner.listener.onResult(true, "", LiveApi.userModels);
    }
}
