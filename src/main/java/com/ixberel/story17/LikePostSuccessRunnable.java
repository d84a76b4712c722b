package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is true; the message is always empty.
 */
class LikePostSuccessRunnable implements Runnable
{
    final LikePostCallback outer;
    
    LikePostSuccessRunnable(final LikePostCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "");
    }
}
