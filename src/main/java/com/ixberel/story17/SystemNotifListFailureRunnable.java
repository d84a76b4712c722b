package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false, so systemNotifList is left untouched.
 */
class SystemNotifListFailureRunnable implements Runnable
{
    final SystemNotifListCallback outer;
    
    SystemNotifListFailureRunnable(final SystemNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
