package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class UserListSuccess implements Runnable {
    final LikeLeaderboardHandler owner;
    final ArrayList<UserModel> users;

    UserListSuccess(LikeLeaderboardHandler owner, ArrayList<UserModel> users) {
        this.owner = owner;
        this.users = users;
    }

    /**
     * Refills LiveApi.userModels with this response's users, then passes it itself. The next
     * LikeLeaderboardHandler success clears and refills it again.
     */
    public void run() {
        LiveApi.userModels.clear();
        LiveApi.userModels.addAll(this.users);
        this.owner.listener.onResult(true, "", LiveApi.userModels);
    }
}
