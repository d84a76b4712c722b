package com.ixberel.story17;

/**
 * A parse failure still reports true; only the null list marks it.
 */
class PostFeedListParseErrorRunnable implements Runnable
{
    final PostFeedListCallback outer;
    
    PostFeedListParseErrorRunnable(final PostFeedListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(true, "", null);
    }
}
