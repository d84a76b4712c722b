package com.ixberel.story17;

class UserListParseFallback implements Runnable {
    final LikeLeaderboardHandler owner;

    UserListParseFallback(LikeLeaderboardHandler owner) {
        this.owner = owner;
    }

    /**
     * Reports true with a null list. The shared userList may hold partial entries.
     */
    public void run() {
        this.owner.listener.onResult(true, "", null);
    }
}
