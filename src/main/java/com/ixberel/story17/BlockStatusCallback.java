/*
 * Decrypts an HTTP reply, reads its result, message and blocked fields, and reports them to a
 * StatusListener through LiveApi.mainHandler as four values: whether the reply was read, whether
 * result was "success", the message, and the blocked number. Each path, including a network
 * failure, posts exactly one call.
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class BlockStatusCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final StatusListener listener;

    BlockStatusCallback(Context context, StatusListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // The context is passed to LiveApi.decryptResponse. string() reads the whole body,
                // so this branch needs no close.
                JSONObject jsonObject = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                String result = jsonObject.getString("result");
                final String message = jsonObject.getString("message");
                // The match is exact, so {"result":"fail","message":"x"} gives the listener (true,
                // false, "x", 0).
                if (result.equals("success")) {
                    // blocked is read only on success. If it is missing, the JSONException throws
                    // away the message already read and the listener gets (false, false, "", 0).
                    final int blocked = jsonObject.getInt("blocked");
                    LiveApi.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(true, true, message, blocked);
                        }
                    });
                } else {
                    LiveApi.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(true, false, message, 0);
                        }
                    });
                }
            } catch (JSONException ex) {
                LiveApi.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(false, false, "", 0);
                    }
                });
            }
        } else {
            // The body is closed here because this path does not read it.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(false, false, "", 0);
                }
            });
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request call, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, false, "", 0);
            }
        });
    }
}
