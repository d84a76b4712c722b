package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false; the body is never read.
 */
class LikePostFailureRunnable implements Runnable
{
    final LikePostCallback outer;
    
    LikePostFailureRunnable(final LikePostCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
