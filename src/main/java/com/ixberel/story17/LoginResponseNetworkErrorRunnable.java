/*
 * Reports a request failure to the callback as false, with an empty message and a null user.
 */
package com.ixberel.story17;

class LoginResponseNetworkErrorRunnable implements Runnable
{
    final LoginResponseCallback outer;
    
    LoginResponseNetworkErrorRunnable(final LoginResponseCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
