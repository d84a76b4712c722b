package com.ixberel.story17;

/**
 * The request failed with an IOException; systemNotifList is left as it was.
 */
class SystemNotifListCallback$4 implements Runnable
{
    final SystemNotifListCallback outer;
    
    SystemNotifListCallback$4(final SystemNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
