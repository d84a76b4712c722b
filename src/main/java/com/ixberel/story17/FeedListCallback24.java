package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;

/**
 * Same parsing as FeedListCallback22 and writes the same shared LiveApi.feedModels, so the
 * response handled last decides what both listeners see.
 */
final class FeedListCallback24 implements com.squareup.okhttp.Callback {
    final Context context;
    final FeedListListener listener;

    FeedListCallback24(Context ctx, FeedListListener listener) {
        context = ctx;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                com.google.a.e gson = new com.google.a.e();
                com.google.a.o jp = new com.google.a.o();
                com.google.a.h array = jp.a(LiveApi.decryptResponse(context, response.body().string())).n();
                // Cleared only after the body has parsed as a whole, so a failure before this
                // keeps the previous feed.
                LiveApi.feedModels.clear();
                // An empty array leaves feedList empty and still reports success. If any element
                // throws, the loop ends, the elements added so far stay in feedList, and the
                // listener gets null.
                for (int i = 0; i < array.a(); i++) {
                    FeedModel instance = new FeedModel();
                    instance.setUserInfo(gson.a(array.a(i).m().c("userInfo"), UserModel.class));
                    instance.setPostID(array.a(i).m().a("postID").c());
                    instance.setUserID(array.a(i).m().a("userID").c());
                    instance.setCaption(array.a(i).m().a("caption").c());
                    instance.setTimestamp(array.a(i).m().a("timestamp").g());
                    instance.setPicture(array.a(i).m().a("picture").c());
                    instance.setType(array.a(i).m().a("type").c());
                    instance.setCanComment(array.a(i).m().a("canComment").g());
                    instance.setVideo(array.a(i).m().a("video").c());
                    instance.setReachability(array.a(i).m().a("reachability").c());
                    instance.setTotalRevenue(array.a(i).m().a("totalRevenue").e());
                    instance.setLocationName(array.a(i).m().a("locationName").c());
                    instance.setLocationID(array.a(i).m().a("locationID").c());
                    instance.setLatitude(array.a(i).m().a("latitude").e());
                    instance.setLongitude(array.a(i).m().a("longitude").e());
                    instance.setLikeCount(array.a(i).m().a("likeCount").g());
                    instance.setCommentCount(array.a(i).m().a("commentCount").g());
                    instance.setViewCount(array.a(i).m().a("viewCount").g());
                    instance.setLiked(array.a(i).m().a("liked").g());
                    LiveApi.feedModels.add(instance);
                }
                LiveApi.mainHandler.post(new FeedLoadedPost24(this));
            } catch (Exception e) {
                LiveApi.mainHandler.post(new ParseErrorPost24(this));
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new FailurePost24(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new NetworkErrorPost24(this));
    }
}
