/*
 * Reports false, an empty message and a null list to the listener of its LikeLeaderboardHandler
 * owner.
 */
package com.ixberel.story17;

class UserListFailure implements Runnable {
    final LikeLeaderboardHandler owner;

    UserListFailure(LikeLeaderboardHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "", null);
    }
}
