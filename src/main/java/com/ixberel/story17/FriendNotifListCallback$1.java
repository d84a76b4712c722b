package com.ixberel.story17;

/**
 * Hands over the shared static list itself, not a copy.
 */
class FriendNotifListCallback$1 implements Runnable
{
    final FriendNotifListCallback outer;
    
    FriendNotifListCallback$1(final FriendNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", LiveApi.friendNotifiModels);
    }
}
