package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.CommentModel;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;

/**
 * Refills the shared LiveApi.commentModels from a JSON array and hands that same list, not a
 * copy, to the listener.
 */
final class CommentListCallback19 implements com.squareup.okhttp.Callback {
    final Context context;
    final CommentListCallback listener;

    CommentListCallback19(Context ctx, CommentListCallback listener) {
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
                // Cleared only after the body has parsed as a whole, so an earlier failure keeps
                // the previous comments.
                LiveApi.commentModels.clear();
                // An empty array leaves the list empty and is still reported as a success.
                for (int i = 0; i < array.a(); i++) {
                    CommentModel instance = new CommentModel();
                    instance.setUserInfo(gson.a(array.a(i).m().c("userInfo"), UserModel.class));
                    instance.setCommentID(array.a(i).m().a("commentID").c());
                    instance.setComment(array.a(i).m().a("comment").c());
                    instance.setUserID(array.a(i).m().a("userID").c());
                    instance.setTimestamp(array.a(i).m().a("timestamp").g());
                    LiveApi.commentModels.add(instance);
                }
                LiveApi.mainHandler.post(new CommentsLoadedPost19(this));
            } catch (Exception e) {
                LiveApi.mainHandler.post(new ParseErrorPost19(this));
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new FailurePost19(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new NetworkErrorPost19(this));
    }
}
