/*
 * Passes the server's message to the listener, with false and no user, when the reply's message
 * was anything other than ok.
 */
package com.ixberel.story17;

class LoginResultMessageRunnable implements Runnable {
    final LoginResultCallback outer;
    final String message;

    LoginResultMessageRunnable(LoginResultCallback loginResultCallback, String message) {
        this.outer = loginResultCallback;
        this.message = message;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, this.message, null);
    }
}
