/*
 * Holds the UserModel mapped by UserInfoHandler and reports it, with true and an empty message, on
 * the main handler.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

class UserInfoSuccess implements Runnable {
    final UserInfoHandler owner;
    final UserModel user;

    UserInfoSuccess(UserInfoHandler owner, UserModel user) {
        this.owner = owner;
        this.user = user;
    }

    public void run() {
        this.owner.listener.onResult(true, "", this.user);
    }
}
