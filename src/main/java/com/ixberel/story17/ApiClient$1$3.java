package com.ixberel.story17;

/**
 * The reply was not valid JSON or lacked a needed key.
 */
class ApiClient$1$3 implements Runnable
{
    final ApiClient$1 outer;
    
    ApiClient$1$3(final ApiClient$1 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
