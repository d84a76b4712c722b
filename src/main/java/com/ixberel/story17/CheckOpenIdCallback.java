/*
 * Handles the OkHttp response of an open ID check with the same flow as the Facebook ID check,
 * reporting to a ResponseCallback. Each outcome is posted to LiveApi.mainHandler, so
 * callback.onResult runs on that handler's thread. "success" reports (true, message), and any
 * other result reports (false, message). A parse failure, an unsuccessful status or an IOException
 * each report (false, "") and cannot be told apart.
 */
package com.ixberel.story17;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckOpenIdCallback implements com.squareup.okhttp.Callback
{
    final Context context;
    final ResponseCallback callback;
    
    CheckOpenIdCallback(final Context context, final ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final JSONObject jsonObject = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                // getString throws JSONException when "result" or "message" is missing, so a
                // missing key takes the parse-error path.
                final String string = jsonObject.getString("result");
                final String string2 = jsonObject.getString("message");
                if (string.equals("success")) {
                    LiveApi.mainHandler.post(new CheckOpenIdSuccessRunnable(this, string2));
                }
                else {
                    LiveApi.mainHandler.post(new CheckOpenIdRejectedRunnable(this, string2));
                }
            }
            catch (JSONException ex) {
                LiveApi.mainHandler.post(new CheckOpenIdParseErrorRunnable(this));
            }
        }
        else {
            // The body is closed because this path never reads it.
            response.body().close();
            LiveApi.mainHandler.post(new CheckOpenIdFailureRunnable(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        LiveApi.mainHandler.post(new CheckOpenIdNetworkErrorRunnable(this));
    }
}
