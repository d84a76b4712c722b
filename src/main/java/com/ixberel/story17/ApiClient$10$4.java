package com.ixberel.story17;

/**
 * The request failed with an IOException; friendNotifList is left as it was.
 */
class ApiClient$10$4 implements Runnable
{
    final ApiClient$10 outer;
    
    ApiClient$10$4(final ApiClient$10 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
