/*
 * Delivers a completed login to the listener: true, the message that matched ok, and the UserModel
 * mapped from userInfo. The access token was already stored before this runnable was posted.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

class LoginResultSuccessRunnable implements Runnable {
    final LoginResultCallback outer;
    final String message;
    final UserModel user;

    LoginResultSuccessRunnable(LoginResultCallback loginResultCallback, String message, UserModel userModel) {
        this.outer = loginResultCallback;
        this.message = message;
        this.user = userModel;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(true, this.message, this.user);
    }
}
