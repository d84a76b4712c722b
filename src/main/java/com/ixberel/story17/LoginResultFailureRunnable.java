package com.ixberel.story17;

class LoginResultFailureRunnable implements Runnable {
    final LoginResultCallback outer;

    LoginResultFailureRunnable(LoginResultCallback loginResultCallback) {
        this.outer = loginResultCallback;
    }

    @Override
    public void run() {
        // Response failed the isSuccessful() check; nothing is stored.
        this.outer.listener.onResult(false, "", null);
    }
}
