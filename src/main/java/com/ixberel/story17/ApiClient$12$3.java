package com.ixberel.story17;

/**
 * Posted when response.d() is false, so liveFeedList is left untouched.
 */
class ApiClient$12$3 implements Runnable
{
    final ApiClient$12 outer;
    
    ApiClient$12$3(final ApiClient$12 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
