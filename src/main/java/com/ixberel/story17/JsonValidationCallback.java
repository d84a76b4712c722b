/*
 * Checks only that a successful response decrypts to a JSON object, then throws the object away.
 * It posts a runnable to LiveApi.mainHandler so listener learns whether the check passed.
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonValidationCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final DeleteResultListener listener;

    JsonValidationCallback(Context context, DeleteResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // The parsed object is not kept; building it is the whole test, so malformed text
                // lands in the parse-error branch.
                new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                LiveApi.mainHandler.post(new JsonValidationSuccessRunnable(this));
            } catch (final JSONException e) {
                AppUtils.log("exception:");
                LiveApi.mainHandler.post(new JsonValidationParseErrorRunnable(this));
            }
        } else {
            // Closing releases the connection, since the body is never read on this path.
            response.body().close();
            LiveApi.mainHandler.post(new JsonValidationFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new JsonValidationNetworkErrorRunnable(this));
    }
}
