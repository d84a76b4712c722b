/*
 * Handles the OkHttp reply for a comment list. A successful body is decrypted with
 * LiveApi.decryptResponse, parsed by Gson into CommentModel objects, copied into
 * LiveApi.commentModels and reported by a runnable posted to LiveApi.mainHandler. HTTP failure,
 * parse error and network error each post their own runnable, so every request ends in one
 * listener call on the handler's thread.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.CommentModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Refills the shared LiveApi.commentModels from a JSON array and hands that same list, not a
 * copy, to the listener.
 */
final class CommentsCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final CommentListCallback listener;

    CommentsCallback(Context ctx, CommentListCallback listener) {
        context = ctx;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                com.google.gson.JsonParser jp = new com.google.gson.JsonParser();
                // A top-level value that is not an array makes getAsJsonArray throw, and the catch
                // below reports that as a parse error.
                com.google.gson.JsonArray array = jp.parse(LiveApi.decryptResponse(context, response.body().string())).getAsJsonArray();
                // Replaced only after every element has parsed, so any failure keeps the previous
                // comments.
                final ArrayList<CommentModel> comments = new ArrayList<CommentModel>();
                // An empty array leaves the list empty and is still reported as a success.
                for (int i = 0; i < array.size(); i++) {
                    CommentModel instance = new CommentModel();
                    // requireNonNull makes a missing "userInfo" throw rather than store a null
                    // user, in the same way an absent string or number key throws at its getAs
                    // call.
                    instance.setUserInfo(gson.fromJson(java.util.Objects.requireNonNull(array.get(i).getAsJsonObject().getAsJsonObject("userInfo")), UserModel.class));
                    instance.setCommentID(array.get(i).getAsJsonObject().get("commentID").getAsString());
                    instance.setComment(array.get(i).getAsJsonObject().get("comment").getAsString());
                    instance.setUserID(array.get(i).getAsJsonObject().get("userID").getAsString());
                    instance.setTimestamp(array.get(i).getAsJsonObject().get("timestamp").getAsInt());
                    comments.add(instance);
                }
                // The list is cleared and refilled in place, not reassigned, so code already
                // holding it sees the new comments.
                LiveApi.commentModels.clear();
                LiveApi.commentModels.addAll(comments);
                LiveApi.mainHandler.post(new CommentsSuccessRunnable(this));
            } catch (Exception e) {
                // Catching Exception covers anything thrown while reading, decrypting or parsing,
                // and all of these report the same false result.
                LiveApi.mainHandler.post(new CommentsParseErrorRunnable(this));
            }
        } else {
            // Closing the unread body releases the connection.
            response.body().close();
            LiveApi.mainHandler.post(new CommentsFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new CommentsNetworkErrorRunnable(this));
    }
}
