/*
 * Reports failure to the parent's callback, with an empty message and a null user.
 */
package com.ixberel.story17;

class LoginResponseHandlerParseErrorRunnable implements Runnable {

  final LoginResponseHandler parent;

  LoginResponseHandlerParseErrorRunnable(LoginResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false, "", null);
  }
}
