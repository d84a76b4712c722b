package com.ixberel.story17;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixberel.story17.model.NotifiModel;
import com.ixberel.story17.model.PostModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;

final class NotificationListResponseHandler implements com.e.a.i {

  final Context context;
  final NotifiListListener callback;

  NotificationListResponseHandler(Context context, NotifiListListener callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void a(com.e.a.ai response) {
    if (response.d()) {
      try {
        final Gson gson = new Gson();

        String encrypt = response.g().f();

        String fromServer = LiveApi.decryptResponse(context, encrypt);

        JsonArray jsonAraay = new JsonParser().parse(fromServer).n();

        // Cleared only once the body decrypts and parses. A failure inside the loop leaves the
        // list partly refilled, and the listener still gets null.
        LiveApi.notifiModels.clear();

        for (int i = 0; i < jsonAraay.a(); i++) {

          final NotifiModel notifModel = new NotifiModel();

          // The friend's user model is attached to every notification, whether or not it has a
          // post.
          UserModel user = gson.fromJson(jsonAraay.a(i).m().c("friendUserInfo"), UserModel.class);
          // set user model in notifModel
          notifModel.setUser(user);

          // post in notify
          JsonObject postObject = jsonAraay.a(i).m().c("postInfo");

          // With no post object, no post is set, but the top-level fields below are still read.
          if (postObject != null) {

            final PostModel postModel = new PostModel();

            // Reassigning the local leaves the notification's friend user untouched, because
            // setUser already holds the earlier model.
            user = gson.fromJson(postObject.c("userInfo"), UserModel.class);
            // set user model in postModel
            postModel.setUser(user);

            // An exception from any field read below aborts the whole response and reports
            // failure, not just this entry.
            postModel.setPostID(postObject.a("postID").c());
            postModel.setUserid(postObject.a("userID").c());
            postModel.setCaption(postObject.a("caption").c());
            postModel.setTimestamp(postObject.a("timestamp").g());
            postModel.setVideo(postObject.a("video").c());
            postModel.setType(postObject.a("type").c());
            postModel.setCanComment(postObject.a("canComment").g());
            postModel.setReachability(postObject.a("reachability").c());
            postModel.setTotalRevenue(postObject.a("totalRevenue").e());
            postModel.setLocationName(postObject.a("locationName").c());
            postModel.setLocationID(postObject.a("locationID").c());
            postModel.setLatitude(postObject.a("latitude").e());
            postModel.setLongitude(postObject.a("longitude").e());
            postModel.setLikeCount(postObject.a("likeCount").g());
            postModel.setCommentCount(postObject.a("commentCount").g());
            postModel.setViewCount(postObject.a("viewCount").g());
            postModel.setPicture(postObject.a("picture").c());
            postModel.setIsLiked(postObject.a("liked").g());

            notifModel.setPost(postModel);
          }
          // This postID comes from the notification entry itself, separate from the nested post's
          // postID.
          notifModel.setPostID(jsonAraay.a(i).m().a("postID").c());
          notifModel.setFriendUserID(jsonAraay.a(i).m().a("friendUserID").c());
          notifModel.setType(jsonAraay.a(i).m().a("type").c());
          notifModel.setTimestamp(jsonAraay.a(i).m().a("timestamp").g());
          notifModel.setIsRead(jsonAraay.a(i).m().a("isRead").g());
          notifModel.setCommentID(jsonAraay.a(i).m().a("commentID").c());

          // Appended only after every field is set, so an entry that throws is never added.
          LiveApi.notifiModels.add(notifModel);
        }

        LiveApi.mainHandler.post(
            new NotificationListSuccessRunnable(NotificationListResponseHandler.this));
      } catch (Exception e) {
        // Any exception, from decryption or from mapping, reports false with an empty message and
        // a null list.
        LiveApi.mainHandler.post(
            new NotificationListFailureRunnable(NotificationListResponseHandler.this));
      }
    } else {
      LiveApi.mainHandler.post(
          new NotificationListFailureRunnable2(NotificationListResponseHandler.this));
    }
  }

  @Override
  public void a(com.e.a.af request, IOException exception) {
    LiveApi.mainHandler.post(new NotificationListErrorRunnable(NotificationListResponseHandler.this));
  }
}
