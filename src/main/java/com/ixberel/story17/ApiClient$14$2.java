package com.ixberel.story17;

/**
 * Posted when response.d() is false; the body is never read.
 */
class ApiClient$14$2 implements Runnable
{
    final ApiClient$14 outer;
    
    ApiClient$14$2(final ApiClient$14 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
