package com.ixberel.story17;

/**
 * The request failed with an IOException before any response arrived.
 */
class ApiClient$16$3 implements Runnable
{
    final ApiClient$16 outer;
    
    ApiClient$16$3(final ApiClient$16 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
