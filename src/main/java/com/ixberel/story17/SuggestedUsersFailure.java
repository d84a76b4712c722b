/*
 * Reports false and a null list to the listener of its ExploreSuggestedUsersHandler owner when
 * run.
 */
package com.ixberel.story17;

class SuggestedUsersFailure implements Runnable {
    final ExploreSuggestedUsersHandler owner;

    SuggestedUsersFailure(ExploreSuggestedUsersHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, null);
    }
}
