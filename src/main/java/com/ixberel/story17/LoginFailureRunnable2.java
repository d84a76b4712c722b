package com.ixberel.story17;

/**
 * Reports false with an empty message when response.isSuccessful() fails on login.
 */
class LoginFailureRunnable2 implements Runnable {

  final LoginResponseHandler parent;

  LoginFailureRunnable2(LoginResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false, "", null);
  }
}
