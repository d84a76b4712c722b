/*
 * Passes two strings from the decrypted JSON, liveStreamID and userIsOnLive, to StringPairListener
 * on LiveApi.mainHandler. A failed request, a false response.isSuccessful() and a parse error all
 * report ("", ""), which the listener cannot tell apart from a reply whose two values are both
 * empty.
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class LiveStatusCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final StringPairListener listener;

    LiveStatusCallback(Context context, StringPairListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            public void run() {
                listener.onResult("", "");
            }
        });
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                // Both keys are required: if either is missing, getString throws and the listener
                // gets ("", "") rather than the one value that was present.
                final String liveStreamId = json.getString("liveStreamID");
                final String userIsOnLive = json.getString("userIsOnLive");
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onResult(liveStreamId, userIsOnLive);
                    }
                });
            } catch (JSONException e) {
                LiveApi.mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onResult("", "");
                    }
                });
            }
        } else {
            // The body is unread here, so it is closed to release the response.
            response.body().close();
            LiveApi.mainHandler.post(new Runnable() {
                public void run() {
                    listener.onResult("", "");
                }
            });
        }
    }
}
