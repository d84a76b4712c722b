/*
 * Reports an undecodable or incomplete open ID response as (false, "") on the main handler's
 * thread.
 */
package com.ixberel.story17;

class CheckOpenIdParseErrorRunnable implements Runnable
{
    final CheckOpenIdCallback outer;
    
    CheckOpenIdParseErrorRunnable(final CheckOpenIdCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
