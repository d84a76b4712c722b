/*
 * Moves the users mapped by UserListCallback into the shared LiveApi.userModels, then tells the
 * listener it succeeded.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class UserListSuccessRunnable implements Runnable {
    final UserListCallback outer;
    final ArrayList<UserModel> users;

    UserListSuccessRunnable(UserListCallback userListCallback, ArrayList<UserModel> users) {
        this.outer = userListCallback;
        this.users = users;
    }

    @Override
    public void run() {
        // Clearing before adding drops earlier users, so two stored and four received leaves four.
        LiveApi.userModels.clear();
        LiveApi.userModels.addAll(this.users);
        this.outer.listener.onResult(true, "", LiveApi.userModels);
    }
}
