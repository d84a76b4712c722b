/*
 * Turns the decrypted notification list response into NotifiModel objects, stores them in the
 * shared LiveApi.notifiModels and posts the result to LiveApi.mainHandler for the
 * NotifiListListener. Each array entry yields one NotifiModel with its friend's UserModel and,
 * when postInfo is present, a PostModel filled field by field. An exception during reading,
 * decryption, parsing or mapping posts the failure runnable. A non-success status and a transport
 * failure post their own runnables, and all three report false.
 */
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
import java.util.ArrayList;
import java.util.List;

final class NotificationListResponseHandler implements com.squareup.okhttp.Callback {

  final Context context;
  final NotifiListListener callback;

  NotificationListResponseHandler(Context context, NotifiListListener callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onResponse(com.squareup.okhttp.Response response) throws IOException {
    if (response.isSuccessful()) {
      try {
        final Gson gson = new Gson();

        String encrypt = response.body().string();

        String fromServer = LiveApi.decryptResponse(context, encrypt);

        // getAsJsonArray throws IllegalStateException when the decrypted text is not a JSON array,
        // which the catch below turns into a failure report.
        JsonArray jsonAraay = new JsonParser().parse(fromServer).getAsJsonArray();

        // Entries are collected first and replace the list only once every entry maps. A failure
        // inside the loop leaves the list untouched, and the listener still gets null.
        final List<NotifiModel> parsedModels = new ArrayList<>();

        // An empty array skips the loop, so the shared list is cleared and success is reported
        // with zero entries.
        for (int i = 0; i < jsonAraay.size(); i++) {

          final NotifiModel notifModel = new NotifiModel();

          // friendUserInfo is mapped into a UserModel by Gson's field-name matching, not field by
          // field.
          UserModel user = gson.fromJson(jsonAraay.get(i).getAsJsonObject().getAsJsonObject("friendUserInfo"), UserModel.class);
          // set user model in notifModel
          notifModel.setUser(user);

          // post in notify
          JsonObject postObject = jsonAraay.get(i).getAsJsonObject().getAsJsonObject("postInfo");

          // postInfo is optional: getAsJsonObject yields null when the key is absent, and the
          // notification then carries no post.
          if (postObject != null) {

            final PostModel postModel = new PostModel();

            user = gson.fromJson(postObject.getAsJsonObject("userInfo"), UserModel.class);
            // set user model in postModel
            postModel.setUser(user);

            // Every post field below is required; a missing key makes get return null, and the
            // getAs call then throws NullPointerException, failing the whole list.
            postModel.setPostID(postObject.get("postID").getAsString());
            postModel.setUserid(postObject.get("userID").getAsString());
            postModel.setCaption(postObject.get("caption").getAsString());
            postModel.setTimestamp(postObject.get("timestamp").getAsInt());
            postModel.setVideo(postObject.get("video").getAsString());
            postModel.setType(postObject.get("type").getAsString());
            postModel.setCanComment(postObject.get("canComment").getAsInt());
            postModel.setReachability(postObject.get("reachability").getAsString());
            postModel.setTotalRevenue(postObject.get("totalRevenue").getAsFloat());
            postModel.setLocationName(postObject.get("locationName").getAsString());
            postModel.setLocationID(postObject.get("locationID").getAsString());
            postModel.setLatitude(postObject.get("latitude").getAsFloat());
            postModel.setLongitude(postObject.get("longitude").getAsFloat());
            postModel.setLikeCount(postObject.get("likeCount").getAsInt());
            postModel.setCommentCount(postObject.get("commentCount").getAsInt());
            postModel.setViewCount(postObject.get("viewCount").getAsInt());
            postModel.setPicture(postObject.get("picture").getAsString());
            postModel.setIsLiked(postObject.get("liked").getAsInt());

            notifModel.setPost(postModel);
          }
          // These six notification fields are required the same way, so one absent postID or
          // commentID fails the entire response.
          notifModel.setPostID(jsonAraay.get(i).getAsJsonObject().get("postID").getAsString());
          notifModel.setFriendUserID(jsonAraay.get(i).getAsJsonObject().get("friendUserID").getAsString());
          notifModel.setType(jsonAraay.get(i).getAsJsonObject().get("type").getAsString());
          notifModel.setTimestamp(jsonAraay.get(i).getAsJsonObject().get("timestamp").getAsInt());
          notifModel.setIsRead(jsonAraay.get(i).getAsJsonObject().get("isRead").getAsInt());
          notifModel.setCommentID(jsonAraay.get(i).getAsJsonObject().get("commentID").getAsString());

          parsedModels.add(notifModel);
        }

        // Clearing and refilling the same list object, rather than assigning a new one, means any
        // reference already held to LiveApi.notifiModels sees the new entries.
        LiveApi.notifiModels.clear();
        LiveApi.notifiModels.addAll(parsedModels);

        LiveApi.mainHandler.post(
            new NotificationListSuccessRunnable(NotificationListResponseHandler.this));
      } catch (Exception e) {
        // Catching Exception covers an IOException from reading the body, errors from
        // decryptResponse, the parser's unchecked errors and a missing field, all reported alike.
        LiveApi.mainHandler.post(
            new NotificationListFailureRunnable(NotificationListResponseHandler.this));
      }
    } else {
      // The unread body is closed to release the connection before failure is posted.
      response.body().close();
      LiveApi.mainHandler.post(
          new NotificationListFailureRunnable2(NotificationListResponseHandler.this));
    }
  }

  @Override
  public void onFailure(com.squareup.okhttp.Request request, IOException exception) {
    LiveApi.mainHandler.post(new NotificationListErrorRunnable(NotificationListResponseHandler.this));
  }
}
