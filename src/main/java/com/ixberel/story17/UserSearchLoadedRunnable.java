/*
 * Holds the list parsed by UserListSearchHandler. When run, it replaces the contents of the shared
 * LiveApi.userModels with that list and reports success to the handler's listener.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class UserSearchLoadedRunnable implements Runnable {
    final UserListSearchHandler outer;
    final ArrayList<UserModel> users;

    UserSearchLoadedRunnable(UserListSearchHandler outer, ArrayList<UserModel> users) {
        this.outer = outer;
        this.users = users;
    }

    @Override
    public void run() {
        // Clearing first means an empty parsed list leaves the shared list empty.
        LiveApi.userModels.clear();
        LiveApi.userModels.addAll(users);
        // Passes the shared LiveApi.userModels itself, with an empty message.
        outer.callback.onResult(true, "", LiveApi.userModels);
    }
}
