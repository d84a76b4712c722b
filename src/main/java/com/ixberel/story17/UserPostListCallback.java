/*
 * Handles the reply to a user's post list request on OkHttp's callback thread. A successful reply
 * is decrypted and parsed as a JSON array, and each entry becomes a FeedModel whose userInfo
 * object is mapped by Gson. The finished list goes to UserPostListSuccessRunnable, which replaces
 * LiveApi.feedModels on the main handler. Non-successful replies, parse errors and network errors
 * each post their own failure runnable, and all of them report false to the same listener.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parses a top-level list of posts into the shared LiveApi.feedModels and reports through
 * LiveApi.mainHandler.
 */
final class UserPostListCallback implements com.squareup.okhttp.Callback
{
    final Context context;
    final FeedListFetchListener callback;
    
    UserPostListCallback(final Context context, final FeedListFetchListener callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // A single Gson instance maps userInfo for every entry in the loop.
                final com.google.gson.Gson gson = new com.google.gson.Gson();
                // A reply that is not a JSON array makes getAsJsonArray throw
                // IllegalStateException, which the catch reports as a parse error.
                final com.google.gson.JsonArray items = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // The posts are parsed into a local list first, so an exception midway leaves the
                // shared list as it was.
                final ArrayList<FeedModel> feeds = new ArrayList<FeedModel>();
                // List order follows the reply, and duplicates are kept as they come.
                for (int i = 0; i < items.size(); ++i) {
                    final FeedModel element = new FeedModel();
                    // requireNonNull turns a missing userInfo into an exception, so the entry
                    // fails like any other missing field instead of storing a null user.
                    element.setUserInfo(gson.fromJson(java.util.Objects.requireNonNull(items.get(i).getAsJsonObject().getAsJsonObject("userInfo")), UserModel.class));
                    // Every key read below is required. A missing key makes get() return null, and
                    // a JSON null value throws from getAsString or the numeric getters; both cases
                    // end in the catch.
                    element.setPostID(items.get(i).getAsJsonObject().get("postID").getAsString());
                    element.setUserID(items.get(i).getAsJsonObject().get("userID").getAsString());
                    element.setCaption(items.get(i).getAsJsonObject().get("caption").getAsString());
                    element.setTimestamp(items.get(i).getAsJsonObject().get("timestamp").getAsInt());
                    element.setPicture(items.get(i).getAsJsonObject().get("picture").getAsString());
                    element.setType(items.get(i).getAsJsonObject().get("type").getAsString());
                    element.setCanComment(items.get(i).getAsJsonObject().get("canComment").getAsInt());
                    element.setVideo(items.get(i).getAsJsonObject().get("video").getAsString());
                    element.setReachability(items.get(i).getAsJsonObject().get("reachability").getAsString());
                    // totalRevenue, latitude and longitude are read as float, so a value such as
                    // 25.04 is kept only at float precision.
                    element.setTotalRevenue(items.get(i).getAsJsonObject().get("totalRevenue").getAsFloat());
                    element.setLocationName(items.get(i).getAsJsonObject().get("locationName").getAsString());
                    element.setLocationID(items.get(i).getAsJsonObject().get("locationID").getAsString());
                    element.setLatitude(items.get(i).getAsJsonObject().get("latitude").getAsFloat());
                    element.setLongitude(items.get(i).getAsJsonObject().get("longitude").getAsFloat());
                    element.setLikeCount(items.get(i).getAsJsonObject().get("likeCount").getAsInt());
                    element.setCommentCount(items.get(i).getAsJsonObject().get("commentCount").getAsInt());
                    element.setViewCount(items.get(i).getAsJsonObject().get("viewCount").getAsInt());
                    element.setLiked(items.get(i).getAsJsonObject().get("liked").getAsInt());
                    feeds.add(element);
                }
                // Success passes feedList itself, so the next fetch clears it under the listener.
                LiveApi.mainHandler.post(new UserPostListSuccessRunnable(this, feeds));
            }
            catch (Exception ex) {
                // Any exception from decryption, parsing or a setter drops the whole reply.
                // Entries parsed before the failure are discarded.
                LiveApi.mainHandler.post(new UserPostListParseErrorRunnable(this));
            }
        }
        else {
            // The unread body is closed so that the connection is released before the failure is
            // reported.
            response.body().close();
            LiveApi.mainHandler.post(new UserPostListFailureRunnable(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        // Covers connection and I/O errors before any reply arrives.
        LiveApi.mainHandler.post(new UserPostListNetworkErrorRunnable(this));
    }
}
