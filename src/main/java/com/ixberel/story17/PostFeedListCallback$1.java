package com.ixberel.story17;

/**
 * Passes the shared liveFeedList itself, with all streams before all posts.
 */
class PostFeedListCallback$1 implements Runnable
{
    final PostFeedListCallback outer;
    
    PostFeedListCallback$1(final PostFeedListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", LiveApi.liveFeedModels);
    }
}
