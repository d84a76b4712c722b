package com.ixberel.story17;

/**
 * The request failed with an IOException, so the message is empty.
 */
class CheckOpenIdCallback$5 implements Runnable
{
    final CheckOpenIdCallback outer;
    
    CheckOpenIdCallback$5(final CheckOpenIdCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
