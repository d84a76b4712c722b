package com.ixberel.story17;

/**
 * The request failed with an IOException before any response arrived.
 */
class LikeBatchCallback$3 implements Runnable
{
    final LikeBatchCallback outer;
    
    LikeBatchCallback$3(final LikeBatchCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
