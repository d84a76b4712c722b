package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false, so systemNotifList is left untouched.
 */
class SystemNotifListCallback$3 implements Runnable
{
    final SystemNotifListCallback outer;
    
    SystemNotifListCallback$3(final SystemNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
