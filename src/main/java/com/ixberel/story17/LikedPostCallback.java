/*
 * Turns a posts reply into FeedModel objects for a FeedListRefreshListener. A successful body is
 * decrypted, parsed as a JSON array and read element by element. Each outcome (parsed list, parse
 * error, HTTP failure or I/O failure) is posted to LiveApi.mainHandler as its own runnable, so the
 * listener is called only from that handler.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Like PostByHashTagCallback, except each element is read on its own, so bad elements are dropped
 * instead of failing the page. It shares LiveApi.feedModels with the other feed callbacks.
 */
final class LikedPostCallback implements com.squareup.okhttp.Callback {
    /**
     * In this class it is used only to decrypt the response body.
     */
    final Context context;
    final FeedListRefreshListener listener;

    LikedPostCallback(Context ctx, FeedListRefreshListener listener) {
        context = ctx;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                com.google.gson.JsonParser jp = new com.google.gson.JsonParser();
                // The body is decrypted before parsing. If the result is not a JSON array,
                // getAsJsonArray throws, and the outer catch posts the parse error.
                com.google.gson.JsonArray array = jp.parse(LiveApi.decryptResponse(context, response.body().string())).getAsJsonArray();
                // Read into a local list; the shared feed is replaced on the main thread, and a
                // body that fails to parse as a whole keeps the previous feed.
                final ArrayList<FeedModel> feeds = new ArrayList<FeedModel>();
                for (int i = 0; i < array.size(); i++) {
                    try {
                        FeedModel instance = new FeedModel();
                        // requireNonNull turns a missing userInfo object into an exception, so the
                        // element is skipped instead of keeping a null user.
                        instance.setUserInfo(gson.fromJson(java.util.Objects.requireNonNull(array.get(i).getAsJsonObject().getAsJsonObject("userInfo")), UserModel.class));
                        // Each read throws when its key is missing (get returns null) or holds
                        // JSON null or a non-primitive value, and that drops the whole element.
                        // For example, a post without locationID is left out even if every other
                        // field is present.
                        instance.setPostID(array.get(i).getAsJsonObject().get("postID").getAsString());
                        instance.setUserID(array.get(i).getAsJsonObject().get("userID").getAsString());
                        instance.setCaption(array.get(i).getAsJsonObject().get("caption").getAsString());
                        instance.setTimestamp(array.get(i).getAsJsonObject().get("timestamp").getAsInt());
                        instance.setPicture(array.get(i).getAsJsonObject().get("picture").getAsString());
                        instance.setType(array.get(i).getAsJsonObject().get("type").getAsString());
                        instance.setCanComment(array.get(i).getAsJsonObject().get("canComment").getAsInt());
                        instance.setVideo(array.get(i).getAsJsonObject().get("video").getAsString());
                        instance.setReachability(array.get(i).getAsJsonObject().get("reachability").getAsString());
                        instance.setTotalRevenue(array.get(i).getAsJsonObject().get("totalRevenue").getAsFloat());
                        instance.setLocationName(array.get(i).getAsJsonObject().get("locationName").getAsString());
                        instance.setLocationID(array.get(i).getAsJsonObject().get("locationID").getAsString());
                        instance.setLatitude(array.get(i).getAsJsonObject().get("latitude").getAsFloat());
                        instance.setLongitude(array.get(i).getAsJsonObject().get("longitude").getAsFloat());
                        instance.setLikeCount(array.get(i).getAsJsonObject().get("likeCount").getAsInt());
                        instance.setCommentCount(array.get(i).getAsJsonObject().get("commentCount").getAsInt());
                        instance.setViewCount(array.get(i).getAsJsonObject().get("viewCount").getAsInt());
                        instance.setLiked(array.get(i).getAsJsonObject().get("liked").getAsInt());
                        // The post is added only after every setter has succeeded, so no partly
                        // filled post reaches the list.
                        feeds.add(instance);
                    } catch (Exception skip) {
                        // entries that fail to parse are left out
                    }
                }
                // An empty array still counts as success, and the success runnable then leaves the
                // shared feed empty.
                LiveApi.mainHandler.post(new LikedPostSuccessRunnable(this, feeds));
            } catch (Exception e) {
                LiveApi.mainHandler.post(new LikedPostParseErrorRunnable(this));
            }
        } else {
            // The body is closed here because it is never read on this path; on the success path
            // string() consumes it.
            response.body().close();
            LiveApi.mainHandler.post(new LikedPostFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        // No response was received; the listener gets the same false, empty message and null list
        // as for an HTTP failure.
        LiveApi.mainHandler.post(new LikedPostNetworkErrorRunnable(this));
    }
}
