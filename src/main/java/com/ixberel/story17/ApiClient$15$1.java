package com.ixberel.story17;

/**
 * The result was "success", and the message is taken from the reply.
 */
class ApiClient$15$1 implements Runnable
{
    final ApiClient$15 outer;
    final String message;
    
    ApiClient$15$1(final ApiClient$15 outer, final String message) {
        this.outer = outer;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, this.message);
    }
}
