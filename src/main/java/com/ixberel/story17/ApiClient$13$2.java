package com.ixberel.story17;

/**
 * A parse failure still reports true; only the null list marks it.
 */
class ApiClient$13$2 implements Runnable
{
    final ApiClient$13 outer;
    
    ApiClient$13$2(final ApiClient$13 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", null);
    }
}
