/*
 * Carries the server message and the UserModel parsed from userInfo. When run, it reports success
 * with both to the LoginHandler's listener.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

class LoginSuccessRunnable implements Runnable {
    final LoginHandler outer;
    final String message;
    final UserModel model;

    LoginSuccessRunnable(LoginHandler outer, String message, UserModel model) {
        this.outer = outer;
        this.message = message;
        this.model = model;
    }

    @Override
    public void run() {
        outer.callback.onResult(true, message, model);
    }
}
