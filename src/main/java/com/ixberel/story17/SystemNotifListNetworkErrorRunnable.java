/*
 * Reports a failed fetch to outer.callback when run, passing false, an empty message and a null
 * list.
 */
package com.ixberel.story17;

class SystemNotifListNetworkErrorRunnable implements Runnable
{
    final SystemNotifListCallback outer;
    
    SystemNotifListNetworkErrorRunnable(final SystemNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
