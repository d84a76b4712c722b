/*
 * Decrypts an HTTP reply, reads its result and message strings, and posts the message to a
 * RequestCallback through LiveApi.mainHandler. A reply that can't be read as JSON with both keys
 * gives false with an empty message, as do the other failure paths.
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusMessageCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final RequestCallback listener;

    StatusMessageCallback(Context context, RequestCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // The context is handed to LiveApi.decryptResponse. string() reads and closes the
                // body.
                JSONObject jsonObject = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                // getString throws JSONException if result or message is missing, which skips both
                // posts below.
                String result = jsonObject.getString("result");
                final String message = jsonObject.getString("message");
                // The comparison is exact and case-sensitive.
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
                            listener.onResult(true, message);
                        }
                    });
                }
            } catch (JSONException e) {
                // A parse failure drops any message and posts false with an empty string.
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(false, "");
                    }
                });
            }
        } else {
            // The body is closed because this path never reads it.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A response where isSuccessful() is false and a network failure both pass false with an
                    // empty message.
                    listener.onResult(false, "");
                }
            });
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request call, IOException e) {
        // A network failure posts the same false result and empty message.
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, "");
            }
        });
    }
}
