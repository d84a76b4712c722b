package com.ixberel.story17;

/**
 * The reply was not valid JSON or lacked "result" or "message".
 */
class CheckOpenIdCallback$3 implements Runnable
{
    final CheckOpenIdCallback outer;
    
    CheckOpenIdCallback$3(final CheckOpenIdCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
