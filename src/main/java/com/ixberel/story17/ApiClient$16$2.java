package com.ixberel.story17;

/**
 * Posted when response.d() is false; the body is never read.
 */
class ApiClient$16$2 implements Runnable
{
    final ApiClient$16 outer;
    
    ApiClient$16$2(final ApiClient$16 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
