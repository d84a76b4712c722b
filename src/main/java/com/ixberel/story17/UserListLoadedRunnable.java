package com.ixberel.story17;

class UserListLoadedRunnable implements Runnable {
    final UserListCallbackHandler outer;

    UserListLoadedRunnable(UserListCallbackHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Passes LiveApi.userModels itself, so a later load changes what the caller holds.
        outer.callback.onResult(true, LiveApi.userModels);
    }
}
