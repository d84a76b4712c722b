package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class CheckOpenIdCallback$4 implements Runnable
{
    final CheckOpenIdCallback outer;
    
    CheckOpenIdCallback$4(final CheckOpenIdCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
