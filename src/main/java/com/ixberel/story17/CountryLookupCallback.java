/*
 * Handles the reply to an asynchronous OkHttp request. It decrypts the body, reads its country
 * field and posts a runnable to LiveApi.mainHandler, chosen by the outcome, which hands that
 * outcome to listener.
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class CountryLookupCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final ValueCallback listener;

    CountryLookupCallback(Context context, ValueCallback valueCallback) {
        this.context = context;
        this.listener = valueCallback;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // body().string() reads and closes the body. decryptResponse must return JSON
                // text, and a missing country key throws into the catch below.
                final String country = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string())).getString("country");
                LiveApi.mainHandler.post(new CountrySuccessRunnable(this, country));
            } catch (final JSONException e) {
                LiveApi.mainHandler.post(new CountryEmptyRunnable(this));
            }
        } else {
            // Closing releases the connection, since the body is never read on this path.
            response.body().close();
            LiveApi.mainHandler.post(new CountryFailRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new CountryNetworkErrorRunnable(this));
    }
}
