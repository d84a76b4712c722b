package com.ixberel.story17;

/**
 * The request failed with an IOException; liveFeedList is left as it was.
 */
class ApiClient$12$4 implements Runnable
{
    final ApiClient$12 outer;
    
    ApiClient$12$4(final ApiClient$12 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
