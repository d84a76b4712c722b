package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class LikePostCallback$2 implements Runnable
{
    final LikePostCallback outer;
    
    LikePostCallback$2(final LikePostCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
