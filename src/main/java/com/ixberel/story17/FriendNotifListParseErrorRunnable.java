package com.ixberel.story17;

/**
 * Parsing failed; friendNotifList is left as it was.
 */
class FriendNotifListParseErrorRunnable implements Runnable
{
    final FriendNotifListCallback outer;
    
    FriendNotifListParseErrorRunnable(final FriendNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
