package com.ixberel.story17;

class SuggestedUsersLoadedRunnable implements Runnable {
    final SuggestedUsersHandler outer;

    SuggestedUsersLoadedRunnable(SuggestedUsersHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Passes the shared LiveApi.suggestedUsersModels itself, not a copy.
        outer.callback.onResult(true, LiveApi.suggestedUsersModels);
    }
}
