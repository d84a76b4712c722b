/*
 * When run, passes false, an empty string and a null list to the LikeLeaderboardHandler listener.
 */
package com.ixberel.story17;

class UserListIoError implements Runnable {
    final LikeLeaderboardHandler owner;

    UserListIoError(LikeLeaderboardHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "", null);
    }
}
