package com.ixberel.story17;

/**
 * Posted when response.d() is false, so systemNotifList is left untouched.
 */
class ApiClient$11$3 implements Runnable
{
    final ApiClient$11 outer;
    
    ApiClient$11$3(final ApiClient$11 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
