package com.ixberel.story17;

/**
 * Posted when response.isSuccessful() is false, so liveFeedList is left untouched.
 */
class PostFeedListCallback$3 implements Runnable
{
    final PostFeedListCallback outer;
    
    PostFeedListCallback$3(final PostFeedListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
