/*
 * Reports a failed friend notification load to the outer callback's listener as false, an empty
 * message and a null list.
 */
package com.ixberel.story17;

class FriendNotifListNetworkErrorRunnable implements Runnable
{
    final FriendNotifListCallback outer;
    
    FriendNotifListNetworkErrorRunnable(final FriendNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
