package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each outcome is posted to LiveApi.mainHandler, so listeners run on that handler's thread.
 */
final class JsonResultCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final MuteResultListener listener;

    JsonResultCallback(Context context, MuteResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new JsonResultIoError(this));
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                // Both keys are required; a body missing either goes to JsonResultParseError,
                // even when result is "success".
                final String result = json.getString("result");
                final String message = json.getString("message");
                // Case-sensitive match; any other value goes to JsonResultReported.
                if (result.equals("success")) {
                    LiveApi.mainHandler.post(new JsonResultSuccess(this, message));
                    return;
                }

                LiveApi.mainHandler.post(new JsonResultReported(this, message));
            } catch (JSONException e) {
                LiveApi.mainHandler.post(new JsonResultParseError(this));
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new JsonResultFailure(this));
        }
    }
}
