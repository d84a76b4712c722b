package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class LikeBatchFailureRunnable implements Runnable
{
    final LikeBatchCallback outer;
    
    LikeBatchFailureRunnable(final LikeBatchCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
