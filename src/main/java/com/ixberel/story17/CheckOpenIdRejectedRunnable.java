/*
 * Reports a non-"success" result as false, passing the server's message field on to the callback.
 */
package com.ixberel.story17;

class CheckOpenIdRejectedRunnable implements Runnable
{
    final CheckOpenIdCallback outer;
    final String message;
    
    CheckOpenIdRejectedRunnable(final CheckOpenIdCallback outer, final String message) {
        this.outer = outer;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, this.message);
    }
}
