/*
 * Decrypts a JSON reply and reports it to ConfirmResultListener as two flags and a message, where
 * the second flag is true only when the result key equals "success". Every outcome is posted to
 * LiveApi.mainHandler, so the listener runs on that handler's thread, and each call posts exactly
 * once.
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first flag is false only when the request failed or response.isSuccessful() was false; once a body is
 * read it is true, even if parsing then fails.
 */
final class JsonMessageCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final ConfirmResultListener listener;

    JsonMessageCallback(Context context, ConfirmResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            public void run() {
                listener.onResult(false, false, "");
            }
        });
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // body().string() consumes the body, so this path needs no separate close, and the
                // decrypted text must be a JSON object.
                JSONObject json = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                // getString throws when either key is missing, so a body whose result is "success"
                // but that has no message still reports (true, false, "").
                final String result = json.getString("result");
                final String message = json.getString("message");
                // The match is case-sensitive, so "Success" reports (true, false, message).
                if (result.equals("success")) {
                    LiveApi.mainHandler.post(new Runnable() {
                        public void run() {
                            listener.onResult(true, true, message);
                        }
                    });
                    // Returning skips the second post, so the listener hears only once.
                    return;
                }

                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onResult(true, false, message);
                    }
                });
            } catch (JSONException e) {
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onResult(true, false, "");
                    }
                });
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                public void run() {
                    listener.onResult(false, false, "");
                }
            });
        }
    }
}
