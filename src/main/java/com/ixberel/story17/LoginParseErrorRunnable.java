/*
 * When run, reports failure with an empty message and a null user to the LoginHandler's listener
 * on JSONException.
 */
package com.ixberel.story17;

class LoginParseErrorRunnable implements Runnable {
    final LoginHandler outer;

    LoginParseErrorRunnable(LoginHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "", null);
    }
}
