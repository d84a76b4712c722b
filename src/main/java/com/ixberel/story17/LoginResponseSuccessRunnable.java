/*
 * Delivers a login result through outer.callback: true, plus the message and user model fixed at
 * construction, so a later run still reports those values.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

class LoginResponseSuccessRunnable implements Runnable
{
    final LoginResponseCallback outer;
    final String message;
    final UserModel user;
    
    LoginResponseSuccessRunnable(final LoginResponseCallback outer, final String message, final UserModel user) {
        this.outer = outer;
        this.message = message;
        this.user = user;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, this.message, this.user);
    }
}
