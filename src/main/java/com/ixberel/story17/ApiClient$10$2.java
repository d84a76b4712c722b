package com.ixberel.story17;

/**
 * Parsing failed, so friendNotifList may already be cleared or partly filled.
 */
class ApiClient$10$2 implements Runnable
{
    final ApiClient$10 outer;
    
    ApiClient$10$2(final ApiClient$10 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
