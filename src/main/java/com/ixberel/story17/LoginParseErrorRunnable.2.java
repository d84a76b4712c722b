package com.ixberel.story17;

/**
 * Reports false with an empty message when the login JSON cannot be parsed.
 */
class LoginParseErrorRunnable implements Runnable {

  final LoginResponseHandler parent;

  LoginParseErrorRunnable(LoginResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false, "", null);
  }
}
