package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class CheckOpenIdFailureRunnable implements Runnable
{
    final CheckOpenIdCallback outer;
    
    CheckOpenIdFailureRunnable(final CheckOpenIdCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
