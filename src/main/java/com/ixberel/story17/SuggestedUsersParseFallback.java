package com.ixberel.story17;

class SuggestedUsersParseFallback implements Runnable {
    final ExploreSuggestedUsersHandler owner;

    SuggestedUsersParseFallback(ExploreSuggestedUsersHandler owner) {
        this.owner = owner;
    }

    /**
     * Reports true with a null list, so listeners must null-check even when the flag is true.
     */
    public void run() {
        this.owner.listener.onResult(true, null);
    }
}
