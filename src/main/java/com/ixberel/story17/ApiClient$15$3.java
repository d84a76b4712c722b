package com.ixberel.story17;

/**
 * The reply was not valid JSON or lacked "result" or "message".
 */
class ApiClient$15$3 implements Runnable
{
    final ApiClient$15 outer;
    
    ApiClient$15$3(final ApiClient$15 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
