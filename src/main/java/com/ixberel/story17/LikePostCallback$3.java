package com.ixberel.story17;

/**
 * The request failed with an IOException before any response arrived.
 */
class LikePostCallback$3 implements Runnable
{
    final LikePostCallback outer;
    
    LikePostCallback$3(final LikePostCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
