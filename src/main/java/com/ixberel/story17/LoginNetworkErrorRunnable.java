/*
 * When run, reports failure with an empty message and a null user to the LoginHandler's listener
 * after a connection failure.
 */
package com.ixberel.story17;

class LoginNetworkErrorRunnable implements Runnable {
    final LoginHandler outer;

    LoginNetworkErrorRunnable(LoginHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "", null);
    }
}
