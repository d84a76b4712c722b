/*
 * Checks a follow request's OkHttp response. A successful body is decrypted with
 * LiveApi.decryptResponse and parsed as JSON, and its result field picks the outcome. Each outcome
 * is posted to LiveApi.mainHandler as a runnable that calls the listener with an empty message. A
 * non-successful status and a connection failure also report false.
 */
package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OKHttp 回應處理：result 為 success 時回呼 true，其他情況回呼 false
 */
final class FollowResultHandler implements Callback {
    final Context context;
    final FollowResultListener callback;

    FollowResultHandler(Context context, FollowResultListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(LiveApi.decryptResponse(context, response.body().string()));
                // getString throws JSONException when result is missing, so such a body takes the
                // parse-error path, not the rejected one.
                if (json.getString("result").equals("success")) {
                    LiveApi.mainHandler.post(new FollowSuccessRunnable(this));
                } else {
                    LiveApi.mainHandler.post(new FollowRejectedRunnable(this));
                }
            } catch (JSONException e) {
                LiveApi.mainHandler.post(new FollowParseErrorRunnable(this));
            }
        } else {
            // The unread body is closed before the failure runnable is posted.
            response.body().close();
            LiveApi.mainHandler.post(new FollowFailRunnable(this));
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LiveApi.mainHandler.post(new FollowNetworkErrorRunnable(this));
    }
}
