package com.ixberel.story17;

/**
 * The request failed with an IOException; feedList is left as it was.
 */
class UserPostListCallback$4 implements Runnable
{
    final UserPostListCallback outer;
    
    UserPostListCallback$4(final UserPostListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
