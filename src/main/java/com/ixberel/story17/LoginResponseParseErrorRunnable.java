/*
 * Reports false, an empty message and no user through the callback held by its outer instance.
 */
package com.ixberel.story17;

class LoginResponseParseErrorRunnable implements Runnable
{
    final LoginResponseCallback outer;
    
    LoginResponseParseErrorRunnable(final LoginResponseCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
