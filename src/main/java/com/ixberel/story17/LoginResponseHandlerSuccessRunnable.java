/*
 * Delivers a success to the parent's callback with the given message and user, on whichever thread
 * runs this runnable.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

class LoginResponseHandlerSuccessRunnable implements Runnable {

  final LoginResponseHandler parent;
  final String message;
  final UserModel user;

  LoginResponseHandlerSuccessRunnable(LoginResponseHandler parent, String message, UserModel user) {
    this.parent = parent;
    this.message = message;
    this.user = user;
  }

  @Override
  public void run() {
    parent.callback.onResult(true, message, user);
  }
}
