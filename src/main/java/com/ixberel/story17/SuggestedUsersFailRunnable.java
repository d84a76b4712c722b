package com.ixberel.story17;

class SuggestedUsersFailRunnable implements Runnable {
    final SuggestedUsersHandler outer;

    SuggestedUsersFailRunnable(SuggestedUsersHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // A response where isSuccessful() is false reports false with a null list.
        outer.callback.onResult(false, null);
    }
}
