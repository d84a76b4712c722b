/*
 * Replaces the shared LiveApi.userModels with the users mapped by UserCollectionCallback and
 * reports success to its listener.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class UserCollectionSuccessRunnable implements Runnable {
    final UserCollectionCallback outer;
    final ArrayList<UserModel> users;

    UserCollectionSuccessRunnable(UserCollectionCallback userCollectionCallback, ArrayList<UserModel> users) {
        this.outer = userCollectionCallback;
        this.users = users;
    }

    @Override
    public void run() {
        // Clearing first leaves only this reply's users: three stored before plus two received
        // gives two.
        LiveApi.userModels.clear();
        LiveApi.userModels.addAll(this.users);
        this.outer.listener.onResult(true, "", LiveApi.userModels);
    }
}
