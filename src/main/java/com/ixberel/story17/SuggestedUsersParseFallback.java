/*
 * Runnable holding an ExploreSuggestedUsersHandler. It calls that handler's listener with no user
 * list and leaves LiveApi.suggestedUsersModels as it was.
 */
package com.ixberel.story17;

class SuggestedUsersParseFallback implements Runnable {
    final ExploreSuggestedUsersHandler owner;

    SuggestedUsersParseFallback(ExploreSuggestedUsersHandler owner) {
        this.owner = owner;
    }

    /**
     * Reports false with a null list.
     */
    public void run() {
        this.owner.listener.onResult(false, null);
    }
}
