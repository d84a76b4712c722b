package com.ixberel.story17;

/**
 * The result was "success", and the message is taken from the reply.
 */
class CheckOpenIdCallback$1 implements Runnable
{
    final CheckOpenIdCallback outer;
    final String message;
    
    CheckOpenIdCallback$1(final CheckOpenIdCallback outer, final String message) {
        this.outer = outer;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, this.message);
    }
}
