/*
 * Parses a hot or review feed reply into a list of FeedModel posts and hands it on through
 * LiveApi.mainHandler. onResponse decrypts the body with LiveApi.decryptResponse and parses it as
 * a JSON array. It copies each element's fields into a new FeedModel, mapping the nested userInfo
 * with Gson. The finished local list goes to HotOrReviewFeedSuccessRunnable together with this
 * callback. Parse errors, unsuccessful statuses and network failures each post their own runnable
 * instead.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Same parsing as PostByHashTagCallback and writes the same shared LiveApi.feedModels, so the
 * response handled last decides what both listeners see.
 */
final class HotOrReviewFeedCallback implements com.squareup.okhttp.Callback {
    final Context context;
    /**
     * Kept for the runnables posted below, which each receive this callback.
     */
    final FeedListListener listener;

    HotOrReviewFeedCallback(Context ctx, FeedListListener listener) {
        context = ctx;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                com.google.gson.JsonParser jp = new com.google.gson.JsonParser();
                // string() reads and closes the body. Anything other than a JSON array throws and
                // is reported through the parse-error runnable.
                com.google.gson.JsonArray array = jp.parse(LiveApi.decryptResponse(context, response.body().string())).getAsJsonArray();
                // Replaced only after every element has parsed, so any failure keeps the previous
                // feed.
                final ArrayList<FeedModel> feeds = new ArrayList<FeedModel>();
                // An empty array leaves feedList empty and still reports success. If any element
                // throws, the loop ends, feedList stays as it was, and the listener gets null.
                for (int i = 0; i < array.size(); i++) {
                    FeedModel instance = new FeedModel();
                    // requireNonNull makes a missing userInfo object throw, so every post must
                    // carry its author.
                    instance.setUserInfo(gson.fromJson(java.util.Objects.requireNonNull(array.get(i).getAsJsonObject().getAsJsonObject("userInfo")), UserModel.class));
                    instance.setPostID(array.get(i).getAsJsonObject().get("postID").getAsString());
                    instance.setUserID(array.get(i).getAsJsonObject().get("userID").getAsString());
                    instance.setCaption(array.get(i).getAsJsonObject().get("caption").getAsString());
                    instance.setTimestamp(array.get(i).getAsJsonObject().get("timestamp").getAsInt());
                    instance.setPicture(array.get(i).getAsJsonObject().get("picture").getAsString());
                    instance.setType(array.get(i).getAsJsonObject().get("type").getAsString());
                    instance.setCanComment(array.get(i).getAsJsonObject().get("canComment").getAsInt());
                    instance.setVideo(array.get(i).getAsJsonObject().get("video").getAsString());
                    instance.setReachability(array.get(i).getAsJsonObject().get("reachability").getAsString());
                    // A missing key makes get return null, so the getAs call throws. Every listed
                    // field is therefore required for each element.
                    instance.setTotalRevenue(array.get(i).getAsJsonObject().get("totalRevenue").getAsFloat());
                    instance.setLocationName(array.get(i).getAsJsonObject().get("locationName").getAsString());
                    instance.setLocationID(array.get(i).getAsJsonObject().get("locationID").getAsString());
                    instance.setLatitude(array.get(i).getAsJsonObject().get("latitude").getAsFloat());
                    instance.setLongitude(array.get(i).getAsJsonObject().get("longitude").getAsFloat());
                    instance.setLikeCount(array.get(i).getAsJsonObject().get("likeCount").getAsInt());
                    instance.setCommentCount(array.get(i).getAsJsonObject().get("commentCount").getAsInt());
                    instance.setViewCount(array.get(i).getAsJsonObject().get("viewCount").getAsInt());
                    instance.setLiked(array.get(i).getAsJsonObject().get("liked").getAsInt());
                    feeds.add(instance);
                }
                // The list is posted only after the loop, so the success runnable never receives a
                // partly built list. An empty array posts an empty list.
                LiveApi.mainHandler.post(new HotOrReviewFeedSuccessRunnable(this, feeds));
            } catch (Exception e) {
                LiveApi.mainHandler.post(new HotOrReviewFeedParseErrorRunnable(this));
            }
        } else {
            // The body is closed here because it was not read. The success path closes it through
            // string().
            response.body().close();
            LiveApi.mainHandler.post(new HotOrReviewFeedFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        // An IOException before any reply arrives goes to the network-error runnable.
        LiveApi.mainHandler.post(new HotOrReviewFeedNetworkErrorRunnable(this));
    }
}
