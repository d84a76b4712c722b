package com.ixberel.story17;

/**
 * Parsing failed, so systemNotifList may already be cleared or partly filled.
 */
class SystemNotifListCallback$2 implements Runnable
{
    final SystemNotifListCallback outer;
    
    SystemNotifListCallback$2(final SystemNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
