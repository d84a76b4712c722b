/*
 * OkHttp callback for a request whose reply carries an access token and user info. A successful
 * HTTP response is decrypted and parsed as JSON. A message of "ok" stores the token and user info
 * and builds a UserModel, and any other message is passed on. A JSON error, a non-success status
 * and a network failure each map to their own runnable.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every outcome is posted to LiveApi.mainHandler instead of calling the listener on this thread.
 */
final class LoginResponseCallback implements com.squareup.okhttp.Callback
{
    final Context context;
    final UserUnblockListener callback;
    
    LoginResponseCallback(final Context context, final UserUnblockListener callback) {
        this.context = context;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body and closes it. A missing "message" or other key
                // throws JSONException, which ends in the parse-error runnable.
                final JSONObject jsonObject = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                final String string = jsonObject.getString("message");
                if (string.equals("ok")) {
                    // commit writes the token synchronously, before the user info is saved and the
                    // listener is told.
                    AppUtils.preferencesEditor.putString("ACCESS_TOKEN", jsonObject.getString("accessToken"));
                    AppUtils.preferencesEditor.commit();
                    LiveApi.saveUserInfo(this.context, jsonObject.getJSONObject("userInfo"));
                    final UserModel userModel = new com.google.gson.Gson().fromJson(jsonObject.getJSONObject("userInfo").toString(), UserModel.class);
                    LiveApi.mainHandler.post(new LoginResponseSuccessRunnable(this, string, userModel));
                }
                else {
                    // Any message other than "ok" still reaches the listener, through
                    // LoginResponseMessageRunnable, with a null user.
                    LiveApi.mainHandler.post(new LoginResponseMessageRunnable(this, string));
                }
            }
            catch (JSONException ex) {
                LiveApi.mainHandler.post(new LoginResponseParseErrorRunnable(this));
            }
        }
        else {
            // The body is closed here because it is never read on this path.
            response.body().close();
            LiveApi.mainHandler.post(new LoginResponseFailureRunnable(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        LiveApi.mainHandler.post(new LoginResponseNetworkErrorRunnable(this));
    }
}
