package com.ixberel.story17;

/**
 * The request itself failed with an IOException, so no response arrived.
 */
class LoginResponseCallback$5 implements Runnable
{
    final LoginResponseCallback outer;
    
    LoginResponseCallback$5(final LoginResponseCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
