package com.ixberel.story17;

/**
 * Hands over the shared systemNotifList itself, not a copy.
 */
class ApiClient$11$1 implements Runnable
{
    final ApiClient$11 outer;
    
    ApiClient$11$1(final ApiClient$11 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", ApiClient.systemNotifList);
    }
}
