/*
 * Reports a body that could not be read as the expected JSON as false, an empty message and a null
 * user.
 */
package com.ixberel.story17;

class LoginResultParseErrorRunnable implements Runnable {
    final LoginResultCallback outer;

    LoginResultParseErrorRunnable(LoginResultCallback loginResultCallback) {
        this.outer = loginResultCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "", null);
    }
}
