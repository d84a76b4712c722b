/*
 * Reports success with the server's message and a null user, for replies whose message is not
 * "ok".
 */
package com.ixberel.story17;

class LoginResponseMessageRunnable implements Runnable
{
    final LoginResponseCallback outer;
    final String message;
    
    LoginResponseMessageRunnable(final LoginResponseCallback outer, final String message) {
        this.outer = outer;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, this.message, null);
    }
}
