package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false, so feedList is left untouched.
 */
class UserPostListCallback$3 implements Runnable
{
    final UserPostListCallback outer;
    
    UserPostListCallback$3(final UserPostListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
