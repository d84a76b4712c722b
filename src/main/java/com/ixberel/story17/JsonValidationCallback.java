package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports success only when the decrypted body parses as a JSON object; its contents are not read.
 */
final class JsonValidationCallback implements com.e.a.i {
    final Context context;
    final DeleteResultListener listener;

    JsonValidationCallback(Context context, DeleteResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void a(com.e.a.ai response) throws IOException {
        if (response.d()) {
            try {
                // Built only so a malformed body throws JSONException and takes the parse-error
                // path.
                new JSONObject(LiveApi.decryptResponse(this.context, response.g().f()));
                LiveApi.mainHandler.post(new JsonValidationSuccessRunnable(this));
            } catch (final JSONException e) {
                AppUtils.log("exception:");
                LiveApi.mainHandler.post(new JsonValidationParseErrorRunnable(this));
            }
        } else {
            response.g().close();
            LiveApi.mainHandler.post(new JsonValidationFailureRunnable(this));
        }
    }

    @Override
    public void a(com.e.a.af request, IOException e) {
        LiveApi.mainHandler.post(new JsonValidationNetworkErrorRunnable(this));
    }
}
