package com.ixberel.story17;

/**
 * The request failed with an IOException before any response arrived.
 */
class ApiClient$14$3 implements Runnable
{
    final ApiClient$14 outer;
    
    ApiClient$14$3(final ApiClient$14 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
