/*
 * Passes false with a null list to the ExploreSuggestedUsersHandler listener; nothing in LiveApi
 * is changed here.
 */
package com.ixberel.story17;

class SuggestedUsersIoError implements Runnable {
    final ExploreSuggestedUsersHandler owner;

    SuggestedUsersIoError(ExploreSuggestedUsersHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, null);
    }
}
