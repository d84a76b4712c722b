package com.ixberel.story17;

/**
 * Passes the shared feedList itself, in the reply's order.
 */
class ApiClient$13$1 implements Runnable
{
    final ApiClient$13 outer;
    
    ApiClient$13$1(final ApiClient$13 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", ApiClient.feedList);
    }
}
