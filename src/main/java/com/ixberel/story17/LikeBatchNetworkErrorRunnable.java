/*
 * Posted by LikeBatchCallback when the request itself fails; it reports false with an empty
 * message.
 */
package com.ixberel.story17;

class LikeBatchNetworkErrorRunnable implements Runnable
{
    final LikeBatchCallback outer;
    
    LikeBatchNetworkErrorRunnable(final LikeBatchCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
