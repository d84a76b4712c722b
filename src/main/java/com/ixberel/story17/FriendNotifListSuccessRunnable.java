/*
 * Reports success with the shared LiveApi.friendNotifiModels list itself, so the listener holds
 * the same list object, not a copy.
 */
package com.ixberel.story17;

class FriendNotifListSuccessRunnable implements Runnable
{
    final FriendNotifListCallback outer;
    
    FriendNotifListSuccessRunnable(final FriendNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", LiveApi.friendNotifiModels);
    }
}
