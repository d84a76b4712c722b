package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class LikeBatchCallback$2 implements Runnable
{
    final LikeBatchCallback outer;
    
    LikeBatchCallback$2(final LikeBatchCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
