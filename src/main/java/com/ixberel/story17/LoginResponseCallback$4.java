package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class LoginResponseCallback$4 implements Runnable
{
    final LoginResponseCallback outer;
    
    LoginResponseCallback$4(final LoginResponseCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
