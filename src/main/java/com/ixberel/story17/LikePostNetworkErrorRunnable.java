/*
 * Reports a failed like request to LikePostCallback's listener as false with an empty message.
 */
package com.ixberel.story17;

class LikePostNetworkErrorRunnable implements Runnable
{
    final LikePostCallback outer;
    
    LikePostNetworkErrorRunnable(final LikePostCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
