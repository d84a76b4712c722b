package com.ixberel.story17;

class UserListLoadedRunnable implements Runnable {
    final UserListHandler outer;

    UserListLoadedRunnable(UserListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Passes LiveApi.userModels itself, so a later load changes what the caller holds.
        outer.callback.onResult(true, LiveApi.userModels);
    }
}
