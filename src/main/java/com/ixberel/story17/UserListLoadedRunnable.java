package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class UserListLoadedRunnable implements Runnable {
    final UserListHandler outer;
    final ArrayList<UserModel> users;

    UserListLoadedRunnable(UserListHandler outer, ArrayList<UserModel> users) {
        this.outer = outer;
        this.users = users;
    }

    @Override
    public void run() {
        LiveApi.userModels.clear();
        LiveApi.userModels.addAll(users);
        // Passes LiveApi.userModels itself, so a later load changes what the caller holds.
        outer.callback.onResult(true, LiveApi.userModels);
    }
}
