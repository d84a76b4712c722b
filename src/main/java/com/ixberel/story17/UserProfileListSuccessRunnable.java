/*
 * Copies the users built field by field by UserProfileListCallback into the shared
 * LiveApi.userModels and reports success.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class UserProfileListSuccessRunnable implements Runnable {
    final UserProfileListCallback outer;
    final ArrayList<UserModel> users;

    UserProfileListSuccessRunnable(UserProfileListCallback userProfileListCallback, ArrayList<UserModel> users) {
        this.outer = userProfileListCallback;
        this.users = users;
    }

    @Override
    public void run() {
        // Clearing first leaves exactly this reply's users: four old entries and three received
        // leaves three.
        LiveApi.userModels.clear();
        LiveApi.userModels.addAll(this.users);
        this.outer.listener.onResult(true, "", LiveApi.userModels);
    }
}
