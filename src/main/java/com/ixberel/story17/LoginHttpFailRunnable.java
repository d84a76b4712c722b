/*
 * When run, reports failure with an empty message and a null user to the LoginHandler's listener
 * after a non-successful status.
 */
package com.ixberel.story17;

class LoginHttpFailRunnable implements Runnable {
    final LoginHandler outer;

    LoginHttpFailRunnable(LoginHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "", null);
    }
}
