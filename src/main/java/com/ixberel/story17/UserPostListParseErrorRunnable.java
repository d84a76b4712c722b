package com.ixberel.story17;

/**
 * A parse failure reports false with a null list.
 */
class UserPostListParseErrorRunnable implements Runnable
{
    final UserPostListCallback outer;
    
    UserPostListParseErrorRunnable(final UserPostListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
