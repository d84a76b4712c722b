/*
 * Holds one feed row as a type number plus up to three payloads: a live stream, a native ad object
 * and a post.
 */
package com.ixberel.story17.model;

import com.facebook.ads.k;

/**
 * One row of the home feed: a live stream, a post or an ad (type 1).
 */
public class LiveFeedModel {
    private LiveModel liveStreams;
    private k nativeAd;
    private FeedModel posts;
    /**
     * type is a free int and every setter works alone, so keeping the payload that matches the
     * type is left to whoever fills the row.
     */
    private int type;

    public LiveModel getLiveStreams() {
        return liveStreams;
    }

    public void setLiveStreams(LiveModel liveStreams) {
        this.liveStreams = liveStreams;
    }

    public k getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(k nativeAd) {
        this.nativeAd = nativeAd;
    }

    public FeedModel getPosts() {
        return posts;
    }

    public void setPosts(FeedModel posts) {
        this.posts = posts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
