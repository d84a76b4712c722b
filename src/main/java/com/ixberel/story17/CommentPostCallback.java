/*
 * Handles the OkHttp response to posting a comment and reports to an ActionCallback on
 * LiveApi.mainHandler's thread. A successful status leads to decrypting and parsing the body.
 * Result "success" reports (true, message), and any other value reports (false, message). A
 * JSONException, an unsuccessful status or an IOException each report (false, ""), so only the
 * first two outcomes carry server text.
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class CommentPostCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final ActionCallback listener;

    CommentPostCallback(Context ctx, ActionCallback listener) {
        context = ctx;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(LiveApi.decryptResponse(context, response.body().string()));
                // A missing "result" or "message" key throws JSONException, which reaches
                // CommentPostParseErrorRunnable.
                String result = json.getString("result");
                String message = json.getString("message");
                // The exact, case-sensitive comparison sends any other spelling to the rejected
                // runnable.
                if (result.equals("success")) {
                    LiveApi.mainHandler.post(new CommentPostSuccessRunnable(this, message));
                } else {
                    LiveApi.mainHandler.post(new CommentPostRejectedRunnable(this, message));
                }
            } catch (JSONException e) {
                LiveApi.mainHandler.post(new CommentPostParseErrorRunnable(this));
            }
        } else {
            // The unread body is closed here to free the connection.
            response.body().close();
            LiveApi.mainHandler.post(new CommentPostFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new CommentPostNetworkErrorRunnable(this));
    }
}
