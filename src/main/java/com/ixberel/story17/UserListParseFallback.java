package com.ixberel.story17;

class UserListParseFallback implements Runnable {
    final LikeLeaderboardHandler owner;

    UserListParseFallback(LikeLeaderboardHandler owner) {
        this.owner = owner;
    }

    /**
     * Reports false with a null list. The shared userList is left as it was.
     */
    public void run() {
        this.owner.listener.onResult(false, "", null);
    }
}
