/*
 * Decrypts an HTTP reply, reads its result and message, and posts them to a CommentResultListener
 * through LiveApi.mainHandler. The listener gets true with the message when result is "success"
 * and false with the message for any other result. It gets false with "" when the reply can't be
 * parsed, when isSuccessful() is false, or when the network call fails.
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class MessageResultCallback2 implements com.squareup.okhttp.Callback {
    final Context context;
    final CommentResultListener listener;

    MessageResultCallback2(Context context, CommentResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                // Both keys are required. If either is missing, a JSONException is thrown and the
                // server message is lost.
                String result = jsonObject.getString("result");
                final String message = jsonObject.getString("message");
                // equals is case-sensitive, so "Success" counts as a failure.
                if (result.equals("success")) {
                    LiveApi.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(true, message);
                        }
                    });
                } else {
                    LiveApi.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(false, message);
                        }
                    });
                }
            } catch (JSONException e) {
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(false, "");
                    }
                });
            }
        } else {
            // Only this path needs to close the body, because string() already consumed it above.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(false, "");
                }
            });
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request call, IOException e) {
        // A network error is reported like any other failure, with an empty message.
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, "");
            }
        });
    }
}
