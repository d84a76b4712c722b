package com.ixberel.story17;

/**
 * A parse failure still reports true; only the null list marks it.
 */
class UserPostListCallback$2 implements Runnable
{
    final UserPostListCallback outer;
    
    UserPostListCallback$2(final UserPostListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", null);
    }
}
