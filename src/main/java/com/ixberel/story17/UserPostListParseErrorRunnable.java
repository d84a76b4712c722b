package com.ixberel.story17;

/**
 * A parse failure still reports true; only the null list marks it.
 */
class UserPostListParseErrorRunnable implements Runnable
{
    final UserPostListCallback outer;
    
    UserPostListParseErrorRunnable(final UserPostListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", null);
    }
}
