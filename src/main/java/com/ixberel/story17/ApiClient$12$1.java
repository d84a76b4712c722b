package com.ixberel.story17;

/**
 * Passes the shared liveFeedList itself, with all streams before all posts.
 */
class ApiClient$12$1 implements Runnable
{
    final ApiClient$12 outer;
    
    ApiClient$12$1(final ApiClient$12 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", ApiClient.liveFeedList);
    }
}
