package com.ixberel.story17;

/**
 * Parsing failed, so systemNotifList may already be cleared or partly filled.
 */
class ApiClient$11$2 implements Runnable
{
    final ApiClient$11 outer;
    
    ApiClient$11$2(final ApiClient$11 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
