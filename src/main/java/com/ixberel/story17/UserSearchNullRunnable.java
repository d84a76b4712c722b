package com.ixberel.story17;

class UserSearchNullRunnable implements Runnable {
    final UserListSearchHandler outer;

    UserSearchNullRunnable(UserListSearchHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Reports true despite the parse failure; only the null list marks it.
        outer.callback.onResult(true, "", null);
    }
}
