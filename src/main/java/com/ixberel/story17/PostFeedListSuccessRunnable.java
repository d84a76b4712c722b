/*
 * Runs on LiveApi.mainHandler, copies the parsed items into LiveApi.liveFeedModels, and then calls
 * the listener.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveFeedModel;

import java.util.ArrayList;

/**
 * Passes the shared liveFeedList itself, with all streams before all posts.
 */
class PostFeedListSuccessRunnable implements Runnable
{
    final PostFeedListCallback outer;
    final ArrayList<LiveFeedModel> items;
    
    PostFeedListSuccessRunnable(final PostFeedListCallback outer, final ArrayList<LiveFeedModel> items) {
        this.outer = outer;
        this.items = items;
    }
    
    @Override
    public void run() {
        // Clearing first makes the result replace the previous feed rather than add to it.
        LiveApi.liveFeedModels.clear();
        LiveApi.liveFeedModels.addAll(this.items);
        this.outer.callback.onResult(true, "", LiveApi.liveFeedModels);
    }
}
