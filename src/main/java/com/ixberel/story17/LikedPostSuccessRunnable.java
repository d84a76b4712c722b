/*
 * Replaces the contents of the shared LiveApi.feedModels with the posts LikedPostCallback parsed.
 * It then passes that shared list, not the local one, to the listener with success.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

class LikedPostSuccessRunnable implements Runnable {
    final LikedPostCallback owner;
    final ArrayList<FeedModel> feeds;

    LikedPostSuccessRunnable(LikedPostCallback owner, ArrayList<FeedModel> feeds) {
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
