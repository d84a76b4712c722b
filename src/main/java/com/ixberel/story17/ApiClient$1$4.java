package com.ixberel.story17;

/**
 * Posted when response.d() is false; the body is never read.
 */
class ApiClient$1$4 implements Runnable
{
    final ApiClient$1 outer;
    
    ApiClient$1$4(final ApiClient$1 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
