/*
 * Reports success to outer.callback, handing over the shared LiveApi.systemNotifModels list itself
 * with an empty message.
 */
package com.ixberel.story17;

class SystemNotifListSuccessRunnable implements Runnable
{
    final SystemNotifListCallback outer;
    
    SystemNotifListSuccessRunnable(final SystemNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", LiveApi.systemNotifModels);
    }
}
