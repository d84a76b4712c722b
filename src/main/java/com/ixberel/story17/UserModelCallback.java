/*
 * Handles a reply carrying one UserModel: the decrypted body must be a single JSON object, which
 * Gson converts and hands to UserActionListener as (true, "", model) on LiveApi.mainHandler. Every
 * failure reports (false, "", null), and the message string is always empty.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;

final class UserModelCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final UserActionListener listener;

    UserModelCallback(Context context, UserActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            public void run() {
                listener.onResult(false, "", null);
            }
        });
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // A JSON array or malformed text throws here, and catch (Exception) reports the
                // same false as a failed request.
                final UserModel model = (new com.google.gson.Gson()).fromJson((new com.google.gson.JsonParser()).parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonObject(), UserModel.class);
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        // The model goes only to the listener, and no shared LiveApi state is
                        // updated.
                        listener.onResult(true, "", model);
                    }
                });
            } catch (Exception e) {
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onResult(false, "", null);
                    }
                });
            }
        } else {
            // The unread body is closed on this branch.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                public void run() {
                    listener.onResult(false, "", null);
                }
            });
        }
    }
}
