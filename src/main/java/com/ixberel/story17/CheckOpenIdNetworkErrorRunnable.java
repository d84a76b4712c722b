/*
 * Reports an IOException during the open ID request as (false, "") on the main handler's thread.
 */
package com.ixberel.story17;

class CheckOpenIdNetworkErrorRunnable implements Runnable
{
    final CheckOpenIdCallback outer;
    
    CheckOpenIdNetworkErrorRunnable(final CheckOpenIdCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
