package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports (true, true) only when the decrypted "result" equals "success"; any other value still
 * counts as a completed call.
 */
final class SuccessResultCallback implements com.e.a.i {
    final Context context;
    final ToggleResultListener listener;

    SuccessResultCallback(Context context, ToggleResultListener valueCallback) {
        this.context = context;
        this.listener = valueCallback;
    }

    @Override
    public void a(com.e.a.ai response) throws IOException {
        if (response.d()) {
            try {
                // A missing "result" key throws JSONException, so it is reported as (false,
                // false), like a network error.
                if (new JSONObject(LiveApi.decryptResponse(this.context, response.g().f())).getString("result").equals("success")) {
                    LiveApi.mainHandler.post(new SuccessResultTrueRunnable(this));
                } else {
                    LiveApi.mainHandler.post(new SuccessResultFalseRunnable(this));
                }
            } catch (JSONException e) {
                LiveApi.mainHandler.post(new SuccessResultParseErrorRunnable(this));
            }
        } else {
            response.g().close();
            LiveApi.mainHandler.post(new SuccessResultFailureRunnable(this));
        }
    }

    @Override
    public void a(com.e.a.af request, IOException e) {
        LiveApi.mainHandler.post(new SuccessResultNetworkErrorRunnable(this));
    }
}
