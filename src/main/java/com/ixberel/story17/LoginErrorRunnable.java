/*
 * Reports a transport failure on login as false, an empty message and no user.
 */
package com.ixberel.story17;

class LoginErrorRunnable implements Runnable {

  final LoginResponseHandler parent;

  LoginErrorRunnable(LoginResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false, "", null);
  }
}
