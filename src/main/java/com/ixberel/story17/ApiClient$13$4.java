package com.ixberel.story17;

/**
 * The request failed with an IOException; feedList is left as it was.
 */
class ApiClient$13$4 implements Runnable
{
    final ApiClient$13 outer;
    
    ApiClient$13$4(final ApiClient$13 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
