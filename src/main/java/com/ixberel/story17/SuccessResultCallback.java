/*
 * Decrypts a successful reply and reports two flags to listener through LiveApi.mainHandler:
 * whether a parsed reply arrived, and whether its result field equals success. The runnables pass
 * (true, true) or (true, false) for a parsed reply. Parse errors, unsuccessful statuses and
 * transport errors all pass (false, false).
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class SuccessResultCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final ToggleResultListener listener;

    SuccessResultCallback(Context context, ToggleResultListener valueCallback) {
        this.context = context;
        this.listener = valueCallback;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // Only result is read. A missing key throws JSONException, while any other value,
                // such as fail, yields (true, false).
                if (new JSONObject(LiveApi.decryptResponse(this.context, response.body().string())).getString("result").equals("success")) {
                    LiveApi.mainHandler.post(new SuccessResultTrueRunnable(this));
                } else {
                    LiveApi.mainHandler.post(new SuccessResultFalseRunnable(this));
                }
            } catch (JSONException e) {
                LiveApi.mainHandler.post(new SuccessResultParseErrorRunnable(this));
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new SuccessResultFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new SuccessResultNetworkErrorRunnable(this));
    }
}
