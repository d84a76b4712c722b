package com.ixberel.story17;

/**
 * Hands over the shared systemNotifList itself, not a copy.
 */
class SystemNotifListCallback$1 implements Runnable
{
    final SystemNotifListCallback outer;
    
    SystemNotifListCallback$1(final SystemNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", LiveApi.systemNotifModels);
    }
}
