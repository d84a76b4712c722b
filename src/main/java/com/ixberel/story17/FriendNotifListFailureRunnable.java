package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false, so friendNotifList is left untouched.
 */
class FriendNotifListFailureRunnable implements Runnable
{
    final FriendNotifListCallback outer;
    
    FriendNotifListFailureRunnable(final FriendNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
