package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class LoginResponseFailureRunnable implements Runnable
{
    final LoginResponseCallback outer;
    
    LoginResponseFailureRunnable(final LoginResponseCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
