package com.ixberel.story17;

/**
 * Parsing failed, so friendNotifList may already be cleared or partly filled.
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
