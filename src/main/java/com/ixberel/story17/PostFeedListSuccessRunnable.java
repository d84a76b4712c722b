package com.ixberel.story17;

/**
 * Passes the shared liveFeedList itself, with all streams before all posts.
 */
class PostFeedListSuccessRunnable implements Runnable
{
    final PostFeedListCallback outer;
    
    PostFeedListSuccessRunnable(final PostFeedListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", LiveApi.liveFeedModels);
    }
}
