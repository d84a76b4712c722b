/*
 * Reports a network error to the feed-list callback as a failure with an empty message and a null
 * list.
 */
package com.ixberel.story17;

class PostFeedListNetworkErrorRunnable implements Runnable
{
    final PostFeedListCallback outer;
    
    PostFeedListNetworkErrorRunnable(final PostFeedListCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.callback.onResult(false, "", null);
    }
}
