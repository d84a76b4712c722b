package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is true; the message is always empty.
 */
class LikeBatchCallback$1 implements Runnable
{
    final LikeBatchCallback outer;
    
    LikeBatchCallback$1(final LikeBatchCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "");
    }
}
