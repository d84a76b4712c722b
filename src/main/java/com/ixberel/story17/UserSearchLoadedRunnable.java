package com.ixberel.story17;

class UserSearchLoadedRunnable implements Runnable {
    final UserListSearchHandler outer;

    UserSearchLoadedRunnable(UserListSearchHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Passes the shared LiveApi.userModels itself, with an empty message.
        outer.callback.onResult(true, "", LiveApi.userModels);
    }
}
