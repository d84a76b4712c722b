package com.ixberel.story17;

/**
 * The request failed with an IOException, so the message is empty.
 */
class ApiClient$15$5 implements Runnable
{
    final ApiClient$15 outer;
    
    ApiClient$15$5(final ApiClient$15 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "");
    }
}
