package com.ixberel.story17;

/**
 * Posted when response.d() is false; the body is never read.
 */
class ApiClient$15$4 implements Runnable
{
    final ApiClient$15 outer;
    
    ApiClient$15$4(final ApiClient$15 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
