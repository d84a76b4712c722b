package com.ixberel.story17;

/**
 * Posted when response.d() is true; the message is always empty.
 */
class ApiClient$14$1 implements Runnable
{
    final ApiClient$14 outer;
    
    ApiClient$14$1(final ApiClient$14 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "");
    }
}
