/*
 * Replaces the shared LiveApi.userModels with the fetched users and reports success to the
 * listener of UserListFetchCallback.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class UserFetchSuccessRunnable implements Runnable {
    final UserListFetchCallback outer;
    final ArrayList<UserModel> users;

    UserFetchSuccessRunnable(UserListFetchCallback userListFetchCallback, ArrayList<UserModel> users) {
        this.outer = userListFetchCallback;
        this.users = users;
    }

    @Override
    public void run() {
        // Clearing before addAll leaves only these users, so an empty list here empties the shared
        // list too.
        LiveApi.userModels.clear();
        LiveApi.userModels.addAll(this.users);
        // Passes the shared LiveApi.userModels itself, not a snapshot of it.
        this.outer.listener.onResult(true, "", LiveApi.userModels);
    }
}
