package com.ixberel.story17;

class UserSearchNullRunnable implements Runnable {
    final UserListSearchHandler outer;

    UserSearchNullRunnable(UserListSearchHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Reports false with a null list on a parse failure.
        outer.callback.onResult(false, "", null);
    }
}
