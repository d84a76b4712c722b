package com.ixberel.story17;

/**
 * Posted when response.d() is true; the message is always empty.
 */
class ApiClient$16$1 implements Runnable
{
    final ApiClient$16 outer;
    
    ApiClient$16$1(final ApiClient$16 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "");
    }
}
