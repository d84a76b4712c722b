/*
 * Turns the friend-notification reply into NotifiModel entries, each with a friend user, an
 * optional post and an optional target user, and publishes them to the shared
 * LiveApi.friendNotifiModels. onResponse decrypts the body and parses it as a JSON array, building
 * every entry into a local list. It then clears and refills the shared list before posting the
 * success runnable to LiveApi.mainHandler. Parse errors, unsuccessful statuses and network
 * failures each post their own runnable, and none of them change the shared list. Gson maps the
 * nested user objects straight to UserModel, while post fields are copied one by one.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.NotifiModel;
import com.ixberel.story17.model.PostModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parses the notification reply into the shared LiveApi.friendNotifiModels and reports through
 * LiveApi.mainHandler.
 */
final class FriendNotifListCallback implements com.squareup.okhttp.Callback
{
    final Context context;
    /**
     * Called by the posted runnables with the outcome. On success it receives the shared list
     * itself.
     */
    final NotificationListCallback callback;
    
    FriendNotifListCallback(final Context context, final NotificationListCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final com.google.gson.Gson gson = new com.google.gson.Gson();
                // string() reads and closes the body. A reply that is not a JSON array throws here
                // and is reported as a parse error.
                final com.google.gson.JsonArray items = new com.google.gson.JsonParser().parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
                // Entries are parsed into a local list first, so an exception midway leaves the
                // shared list untouched while failure is reported.
                final ArrayList<NotifiModel> parsed = new ArrayList<NotifiModel>();
                for (int i = 0; i < items.size(); ++i) {
                    final NotifiModel element = new NotifiModel();
                    // Any exception while reading a field aborts the whole reply and is reported
                    // as failure.
                    element.setUser(gson.fromJson(java.util.Objects.requireNonNull(items.get(i).getAsJsonObject().getAsJsonObject("friendUserInfo")), UserModel.class));
                    // getAsJsonObject returns null when the key is absent, and it throws when the
                    // value is not an object, such as a JSON null.
                    final com.google.gson.JsonObject postInfo = items.get(i).getAsJsonObject().getAsJsonObject("postInfo");
                    // an empty object serializes as "{}"
                    if (postInfo != null && postInfo.toString().length() > 2) {
                        // Entries whose postInfo is missing or empty get no post attached.
                        final PostModel post = new PostModel();
                        // requireNonNull turns a missing userInfo into an exception, so a
                        // non-empty postInfo without it fails the whole reply.
                        post.setUser(gson.fromJson(java.util.Objects.requireNonNull(postInfo.getAsJsonObject("userInfo")), UserModel.class));
                        post.setPostID(postInfo.get("postID").getAsString());
                        post.setUserid(postInfo.get("userID").getAsString());
                        post.setCaption(postInfo.get("caption").getAsString());
                        post.setTimestamp(postInfo.get("timestamp").getAsInt());
                        post.setVideo(postInfo.get("video").getAsString());
                        post.setType(postInfo.get("type").getAsString());
                        post.setCanComment(postInfo.get("canComment").getAsInt());
                        post.setReachability(postInfo.get("reachability").getAsString());
                        post.setTotalRevenue(postInfo.get("totalRevenue").getAsFloat());
                        post.setLocationName(postInfo.get("locationName").getAsString());
                        post.setLocationID(postInfo.get("locationID").getAsString());
                        post.setLatitude(postInfo.get("latitude").getAsFloat());
                        post.setLongitude(postInfo.get("longitude").getAsFloat());
                        post.setLikeCount(postInfo.get("likeCount").getAsInt());
                        post.setCommentCount(postInfo.get("commentCount").getAsInt());
                        post.setViewCount(postInfo.get("viewCount").getAsInt());
                        post.setPicture(postInfo.get("picture").getAsString());
                        post.setIsLiked(postInfo.get("liked").getAsInt());
                        element.setPost(post);
                    }
                    // These top-level fields are required even when postInfo was skipped, and a
                    // missing one throws.
                    element.setPostID(items.get(i).getAsJsonObject().get("postID").getAsString());
                    element.setFriendUserID(items.get(i).getAsJsonObject().get("friendUserID").getAsString());
                    element.setType(items.get(i).getAsJsonObject().get("type").getAsString());
                    element.setTimestamp(items.get(i).getAsJsonObject().get("timestamp").getAsInt());
                    final com.google.gson.JsonObject targetUserInfo = items.get(i).getAsJsonObject().getAsJsonObject("targetUserInfo");
                    // This is the same empty-object test as postInfo; without it the entry keeps
                    // no target user.
                    if (targetUserInfo != null && targetUserInfo.toString().length() > 2) {
                        // This reads targetUserInfo again from the item, and it is the same object
                        // already tested above.
                        element.setTargetUserInfo(gson.fromJson(items.get(i).getAsJsonObject().getAsJsonObject("targetUserInfo"), UserModel.class));
                    }
                    parsed.add(element);
                }
                LiveApi.friendNotifiModels.clear();
                LiveApi.friendNotifiModels.addAll(parsed);
                // Posted only after the loop, so on success the listener never sees a half-built
                // list.
                LiveApi.mainHandler.post(new FriendNotifListSuccessRunnable(this));
            }
            catch (Exception ex) {
                // The catch covers every parse step, including a NullPointerException from
                // requireNonNull, so any malformed entry yields this single failure report.
                LiveApi.mainHandler.post(new FriendNotifListParseErrorRunnable(this));
            }
        }
        else {
            // The body is closed explicitly because it was not read on this branch.
            response.body().close();
            LiveApi.mainHandler.post(new FriendNotifListFailureRunnable(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        // On a network failure nothing was parsed, so only the error runnable is posted.
        LiveApi.mainHandler.post(new FriendNotifListNetworkErrorRunnable(this));
    }
}
