package com.ixberel.story17;

/**
 * Posted when response.d() is false, so feedList is left untouched.
 */
class ApiClient$13$3 implements Runnable
{
    final ApiClient$13 outer;
    
    ApiClient$13$3(final ApiClient$13 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
