/*
 * Runs on LiveApi.mainHandler and replaces the contents of the shared LiveApi.feedModels with the
 * parsed posts before reporting success.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

/**
 * Passes the shared feedList itself, in the reply's order.
 */
class UserPostListSuccessRunnable implements Runnable
{
    final UserPostListCallback outer;
    final ArrayList<FeedModel> feeds;
    
    UserPostListSuccessRunnable(final UserPostListCallback outer, final ArrayList<FeedModel> feeds) {
        this.outer = outer;
        this.feeds = feeds;
    }
    
    @Override
    public void run() {
        // Clearing first leaves only this reply's posts in the list, and leaves it empty when the
        // reply held none.
        LiveApi.feedModels.clear();
        LiveApi.feedModels.addAll(this.feeds);
        this.outer.callback.onResult(true, "", LiveApi.feedModels);
    }
}
