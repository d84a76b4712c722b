/*
 * Delivers parsed hashtag feeds by replacing the contents of the shared static LiveApi.feedModels.
 * It passes that shared list, not the fresh one, to the listener.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.FeedModel;

import java.util.ArrayList;

class PostByHashTagSuccessRunnable implements Runnable {
    final PostByHashTagCallback owner;
    final ArrayList<FeedModel> feeds;

    PostByHashTagSuccessRunnable(PostByHashTagCallback owner, ArrayList<FeedModel> feeds) {
        this.owner = owner;
        this.feeds = feeds;
    }

    @Override
    public void run() {
        // Clearing first means the shared list holds only the feeds from this response.
        LiveApi.feedModels.clear();
        LiveApi.feedModels.addAll(feeds);
        owner.listener.onResult(true, "", LiveApi.feedModels);
    }
}
