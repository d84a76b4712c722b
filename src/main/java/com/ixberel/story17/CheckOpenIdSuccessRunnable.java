/*
 * Reports result "success" as true and passes the server's message field on to the callback.
 */
package com.ixberel.story17;

class CheckOpenIdSuccessRunnable implements Runnable
{
    final CheckOpenIdCallback outer;
    final String message;
    
    CheckOpenIdSuccessRunnable(final CheckOpenIdCallback outer, final String message) {
        this.outer = outer;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, this.message);
    }
}
