/*
 * Carries the server message and, when run, reports failure with that message and a null user to
 * the LoginHandler's listener.
 */
package com.ixberel.story17;

class LoginRejectedRunnable implements Runnable {
    final LoginHandler outer;
    final String message;

    LoginRejectedRunnable(LoginHandler outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, message, null);
    }
}
