package com.ixberel.story17;

/**
 * Passes the shared feedList itself, in the reply's order.
 */
class UserPostListSuccessRunnable implements Runnable
{
    final UserPostListCallback outer;
    
    UserPostListSuccessRunnable(final UserPostListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", LiveApi.feedModels);
    }
}
