/*
 * Reports true and hands the listener the shared LiveApi.suggestedUsersModels list itself rather
 * than a copy.
 */
package com.ixberel.story17;

class SuggestedUsersSuccess implements Runnable {
    final ExploreSuggestedUsersHandler owner;

    SuggestedUsersSuccess(ExploreSuggestedUsersHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(true, LiveApi.suggestedUsersModels);
    }
}
