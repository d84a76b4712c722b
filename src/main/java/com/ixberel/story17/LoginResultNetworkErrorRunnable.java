/*
 * Reports a request that got no response as false, an empty message and a null user.
 */
package com.ixberel.story17;

class LoginResultNetworkErrorRunnable implements Runnable {
    final LoginResultCallback outer;

    LoginResultNetworkErrorRunnable(LoginResultCallback loginResultCallback) {
        this.outer = loginResultCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "", null);
    }
}
