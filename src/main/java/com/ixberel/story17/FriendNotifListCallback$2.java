package com.ixberel.story17;

/**
 * Parsing failed; friendNotifList is left as it was.
 */
class FriendNotifListCallback$2 implements Runnable
{
    final FriendNotifListCallback outer;
    
    FriendNotifListCallback$2(final FriendNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
