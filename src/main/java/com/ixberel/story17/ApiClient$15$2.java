package com.ixberel.story17;

/**
 * The result was something else, but the server's message is still passed on.
 */
class ApiClient$15$2 implements Runnable
{
    final ApiClient$15 outer;
    final String message;
    
    ApiClient$15$2(final ApiClient$15 outer, final String message) {
        this.outer = outer;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, this.message);
    }
}
