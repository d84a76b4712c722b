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
    final NotificationListCallback callback;
    
    FriendNotifListCallback(final Context context, final NotificationListCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final com.google.a.e gson = new com.google.a.e();
                final com.google.a.h items = new com.google.a.o().a(LiveApi.decryptResponse(this.context, response.body().string())).n();
                // Entries are parsed into a local list first, so an exception midway leaves the
                // shared list untouched while failure is reported.
                final ArrayList<NotifiModel> parsed = new ArrayList<NotifiModel>();
                for (int i = 0; i < items.a(); ++i) {
                    final NotifiModel element = new NotifiModel();
                    // Any exception while reading a field aborts the whole reply and is reported
                    // as failure.
                    element.setUser(gson.a(items.a(i).m().c("friendUserInfo"), UserModel.class));
                    final com.google.a.m postInfo = items.a(i).m().c("postInfo");
                    // an empty object serializes as "{}"
                    if (postInfo != null && postInfo.toString().length() > 2) {
                        // Entries whose postInfo is missing or empty get no post attached.
                        final PostModel post = new PostModel();
                        post.setUser(gson.a(postInfo.c("userInfo"), UserModel.class));
                        post.setPostID(postInfo.a("postID").c());
                        post.setUserid(postInfo.a("userID").c());
                        post.setCaption(postInfo.a("caption").c());
                        post.setTimestamp(postInfo.a("timestamp").g());
                        post.setVideo(postInfo.a("video").c());
                        post.setType(postInfo.a("type").c());
                        post.setCanComment(postInfo.a("canComment").g());
                        post.setReachability(postInfo.a("reachability").c());
                        post.setTotalRevenue(postInfo.a("totalRevenue").e());
                        post.setLocationName(postInfo.a("locationName").c());
                        post.setLocationID(postInfo.a("locationID").c());
                        post.setLatitude(postInfo.a("latitude").e());
                        post.setLongitude(postInfo.a("longitude").e());
                        post.setLikeCount(postInfo.a("likeCount").g());
                        post.setCommentCount(postInfo.a("commentCount").g());
                        post.setViewCount(postInfo.a("viewCount").g());
                        post.setPicture(postInfo.a("picture").c());
                        post.setIsLiked(postInfo.a("liked").g());
                        element.setPost(post);
                    }
                    element.setPostID(items.a(i).m().a("postID").c());
                    element.setFriendUserID(items.a(i).m().a("friendUserID").c());
                    element.setType(items.a(i).m().a("type").c());
                    element.setTimestamp(items.a(i).m().a("timestamp").g());
                    final com.google.a.m targetUserInfo = items.a(i).m().c("targetUserInfo");
                    // This is the same empty-object test as postInfo; without it the entry keeps
                    // no target user.
                    if (targetUserInfo != null && targetUserInfo.toString().length() > 2) {
                        element.setTargetUserInfo(gson.a(items.a(i).m().c("targetUserInfo"), UserModel.class));
                    }
                    parsed.add(element);
                }
                LiveApi.friendNotifiModels.clear();
                LiveApi.friendNotifiModels.addAll(parsed);
                // Posted only after the loop, so on success the listener never sees a half-built
                // list.
                LiveApi.mainHandler.post(new FriendNotifListCallback$1(this));
            }
            catch (Exception ex) {
                LiveApi.mainHandler.post(new FriendNotifListCallback$2(this));
            }
        }
        else {
            response.body().close();
            LiveApi.mainHandler.post(new FriendNotifListCallback$3(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        LiveApi.mainHandler.post(new FriendNotifListCallback$4(this));
    }
}
