package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;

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
                final com.google.a.e gson = new com.google.a.e();
                final com.google.a.h items = new com.google.a.o().a(LiveApi.decryptResponse(this.context, response.body().string())).n();
                // The list is cleared before parsing, so an exception midway leaves a partial list
                // behind.
                LiveApi.feedModels.clear();
                // List order follows the reply, and duplicates are kept as they come.
                for (int i = 0; i < items.a(); ++i) {
                    final FeedModel element = new FeedModel();
                    element.setUserInfo(gson.a(items.a(i).m().c("userInfo"), UserModel.class));
                    element.setPostID(items.a(i).m().a("postID").c());
                    element.setUserID(items.a(i).m().a("userID").c());
                    element.setCaption(items.a(i).m().a("caption").c());
                    element.setTimestamp(items.a(i).m().a("timestamp").g());
                    element.setPicture(items.a(i).m().a("picture").c());
                    element.setType(items.a(i).m().a("type").c());
                    element.setCanComment(items.a(i).m().a("canComment").g());
                    element.setVideo(items.a(i).m().a("video").c());
                    element.setReachability(items.a(i).m().a("reachability").c());
                    element.setTotalRevenue(items.a(i).m().a("totalRevenue").e());
                    element.setLocationName(items.a(i).m().a("locationName").c());
                    element.setLocationID(items.a(i).m().a("locationID").c());
                    element.setLatitude(items.a(i).m().a("latitude").e());
                    element.setLongitude(items.a(i).m().a("longitude").e());
                    element.setLikeCount(items.a(i).m().a("likeCount").g());
                    element.setCommentCount(items.a(i).m().a("commentCount").g());
                    element.setViewCount(items.a(i).m().a("viewCount").g());
                    element.setLiked(items.a(i).m().a("liked").g());
                    LiveApi.feedModels.add(element);
                }
                // Success passes feedList itself, so the next fetch clears it under the listener.
                LiveApi.mainHandler.post(new UserPostListCallback$1(this));
            }
            catch (Exception ex) {
                LiveApi.mainHandler.post(new UserPostListCallback$2(this));
            }
        }
        else {
            response.body().close();
            LiveApi.mainHandler.post(new UserPostListCallback$3(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        LiveApi.mainHandler.post(new UserPostListCallback$4(this));
    }
}
