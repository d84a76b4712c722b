package com.ixberel.story17;

/**
 * Reports true although the message was not "ok", and gives no user.
 */
class ApiClient$1$2 implements Runnable
{
    final ApiClient$1 outer;
    final String message;
    
    ApiClient$1$2(final ApiClient$1 outer, final String message) {
        this.outer = outer;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, this.message, null);
    }
}
