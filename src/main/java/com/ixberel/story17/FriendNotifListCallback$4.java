package com.ixberel.story17;

/**
 * The request failed with an IOException; friendNotifList is left as it was.
 */
class FriendNotifListCallback$4 implements Runnable
{
    final FriendNotifListCallback outer;
    
    FriendNotifListCallback$4(final FriendNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
