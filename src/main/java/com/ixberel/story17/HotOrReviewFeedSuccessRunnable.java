/*
 * Replaces the contents of the shared LiveApi.feedModels with the parsed feeds, then reports
 * success to the owner's listener with that shared list. Clearing first means no older post
 * remains.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

class HotOrReviewFeedSuccessRunnable implements Runnable {
    final HotOrReviewFeedCallback owner;
    final ArrayList<FeedModel> feeds;

    HotOrReviewFeedSuccessRunnable(HotOrReviewFeedCallback owner, ArrayList<FeedModel> feeds) {
        this.owner = owner;
        this.feeds = feeds;
    }

    @Override
    public void run() {
        LiveApi.feedModels.clear();
        LiveApi.feedModels.addAll(feeds);
        owner.listener.onResult(true, "", LiveApi.feedModels);
    }
}
