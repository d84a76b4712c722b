package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is true; the message is always empty.
 */
class LikeBatchSuccessRunnable implements Runnable
{
    final LikeBatchCallback outer;
    
    LikeBatchSuccessRunnable(final LikeBatchCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "");
    }
}
