/*
 * When run, refills the shared LiveApi.userModels from the given list and reports success with
 * that shared list. UserListHandler posts it when the parsed list is empty.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class EmptyUserListRunnable implements Runnable {
    final UserListHandler outer;
    final ArrayList<UserModel> users;

    EmptyUserListRunnable(UserListHandler outer, ArrayList<UserModel> users) {
        this.outer = outer;
        this.users = users;
    }

    @Override
    public void run() {
        LiveApi.userModels.clear();
        LiveApi.userModels.addAll(users);
        outer.callback.onResult(true, LiveApi.userModels);
    }
}
