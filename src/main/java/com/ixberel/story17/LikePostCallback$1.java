package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is true; the message is always empty.
 */
class LikePostCallback$1 implements Runnable
{
    final LikePostCallback outer;
    
    LikePostCallback$1(final LikePostCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "");
    }
}
