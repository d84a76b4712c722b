package com.ixberel.story17;

class UserProfileListFailureRunnable implements Runnable {
    final UserProfileListCallback outer;

    UserProfileListFailureRunnable(UserProfileListCallback userProfileListCallback) {
        this.outer = userProfileListCallback;
    }

    @Override
    public void run() {
        // Response failed the isSuccessful() check; the shared list is left untouched.
        this.outer.listener.onResult(false, "", null);
    }
}
