package com.ixberel.story17;

class UserListSuccess implements Runnable {
    final LikeLeaderboardHandler owner;

    UserListSuccess(LikeLeaderboardHandler owner) {
        this.owner = owner;
    }

    /**
     * Passes LiveApi.userModels itself. The next LikeLeaderboardHandler response clears and refills it.
     */
    public void run() {
        this.owner.listener.onResult(true, "", LiveApi.userModels);
    }
}
