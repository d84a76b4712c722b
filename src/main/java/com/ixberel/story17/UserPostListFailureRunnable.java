package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false, so feedList is left untouched.
 */
class UserPostListFailureRunnable implements Runnable
{
    final UserPostListCallback outer;
    
    UserPostListFailureRunnable(final UserPostListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
