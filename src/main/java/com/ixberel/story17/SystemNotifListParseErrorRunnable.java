package com.ixberel.story17;

/**
 * Parsing failed; systemNotifList is left as it was.
 */
class SystemNotifListParseErrorRunnable implements Runnable
{
    final SystemNotifListCallback outer;
    
    SystemNotifListParseErrorRunnable(final SystemNotifListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
