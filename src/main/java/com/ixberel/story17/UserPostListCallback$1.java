package com.ixberel.story17;

/**
 * Passes the shared feedList itself, in the reply's order.
 */
class UserPostListCallback$1 implements Runnable
{
    final UserPostListCallback outer;
    
    UserPostListCallback$1(final UserPostListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", LiveApi.feedModels);
    }
}
