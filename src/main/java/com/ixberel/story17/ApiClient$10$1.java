package com.ixberel.story17;

/**
 * Hands over the shared static list itself, not a copy.
 */
class ApiClient$10$1 implements Runnable
{
    final ApiClient$10 outer;
    
    ApiClient$10$1(final ApiClient$10 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", ApiClient.friendNotifList);
    }
}
