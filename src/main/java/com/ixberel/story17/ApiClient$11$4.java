package com.ixberel.story17;

/**
 * The request failed with an IOException; systemNotifList is left as it was.
 */
class ApiClient$11$4 implements Runnable
{
    final ApiClient$11 outer;
    
    ApiClient$11$4(final ApiClient$11 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
