package com.ixberel.story17;

/**
 * The request itself failed with an IOException, so no response arrived.
 */
class ApiClient$1$5 implements Runnable
{
    final ApiClient$1 outer;
    
    ApiClient$1$5(final ApiClient$1 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
