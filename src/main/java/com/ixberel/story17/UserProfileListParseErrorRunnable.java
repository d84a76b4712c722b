package com.ixberel.story17;

class UserProfileListParseErrorRunnable implements Runnable {
    final UserProfileListCallback outer;

    UserProfileListParseErrorRunnable(UserProfileListCallback userProfileListCallback) {
        this.outer = userProfileListCallback;
    }

    @Override
    public void run() {
        // Reports false with a null list; listener must accept null here.
        this.outer.listener.onResult(false, "", null);
    }
}
