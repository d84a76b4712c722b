package com.ixberel.story17;

/**
 * A parse failure reports false with a null list.
 */
class PostFeedListParseErrorRunnable implements Runnable
{
    final PostFeedListCallback outer;
    
    PostFeedListParseErrorRunnable(final PostFeedListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
