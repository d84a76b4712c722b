/*
 * Hands the server's non-"ok" login message to the listener with a true flag and no user.
 */
package com.ixberel.story17;

class LoginFailureRunnable implements Runnable {

  final LoginResponseHandler parent;
  final String message;

  LoginFailureRunnable(LoginResponseHandler parent, String message) {
    this.parent = parent;
    this.message = message;
  }

  @Override
  public void run() {
    parent.callback.onResult(true, message, null);
  }
}
