package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false, so liveFeedList is left untouched.
 */
class PostFeedListFailureRunnable implements Runnable
{
    final PostFeedListCallback outer;
    
    PostFeedListFailureRunnable(final PostFeedListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
