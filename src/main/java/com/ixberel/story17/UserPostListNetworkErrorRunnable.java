/*
 * Reports a network failure to outer.callback when run, passing false, an empty message and a null
 * list.
 */
package com.ixberel.story17;

class UserPostListNetworkErrorRunnable implements Runnable
{
    final UserPostListCallback outer;
    
    UserPostListNetworkErrorRunnable(final UserPostListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
