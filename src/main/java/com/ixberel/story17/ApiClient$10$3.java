package com.ixberel.story17;

/**
 * Posted when response.d() is false, so friendNotifList is left untouched.
 */
class ApiClient$10$3 implements Runnable
{
    final ApiClient$10 outer;
    
    ApiClient$10$3(final ApiClient$10 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
