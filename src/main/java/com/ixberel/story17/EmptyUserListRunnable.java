package com.ixberel.story17;

class EmptyUserListRunnable implements Runnable {
    final UserListHandler outer;

    EmptyUserListRunnable(UserListHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Same as UserListLoadedRunnable: an empty list is still reported as true.
        outer.callback.onResult(true, LiveApi.userModels);
    }
}
