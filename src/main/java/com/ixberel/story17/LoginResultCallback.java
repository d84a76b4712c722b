/*
 * Processes a login reply, which is a decrypted JSON object. When its message equals ok, the
 * access token is stored in preferences, the userInfo object is saved through LiveApi and mapped
 * to a UserModel, and success is posted to LiveApi.mainHandler. Any other message, a JSON parse
 * failure, an unsuccessful status or a transport error posts a runnable that reports false.
 */
package com.ixberel.story17;

import android.content.Context;

import com.ixberel.story17.model.UserModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultCallback implements com.squareup.okhttp.Callback {
    final Context context;
    final UserReportListener listener;

    LoginResultCallback(Context context, UserReportListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final JSONObject jsonObject = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
                // Both result and message must be present; a missing key throws JSONException and
                // takes the parse-error branch.
                final String string = jsonObject.getString("result");
                final String string2 = jsonObject.getString("message");
                if (string2.equals("ok")) {
                    AppUtils.preferencesEditor.putString("ACCESS_TOKEN", jsonObject.getString("accessToken"));
                    // commit() writes synchronously, so the token is persisted before the user
                    // info is saved and success is posted.
                    AppUtils.preferencesEditor.commit();
                    LiveApi.saveUserInfo(this.context, jsonObject.getJSONObject("userInfo"));
                    final UserModel obj = new com.google.gson.Gson().fromJson(jsonObject.getJSONObject("userInfo").toString(), UserModel.class);
                    LiveApi.mainHandler.post(new LoginResultSuccessRunnable(this, string2, obj));
                } else {
                    LiveApi.mainHandler.post(new LoginResultMessageRunnable(this, string2));
                }
            } catch (JSONException e) {
                LiveApi.mainHandler.post(new LoginResultParseErrorRunnable(this));
            }
        } else {
            response.body().close();
            LiveApi.mainHandler.post(new LoginResultFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new LoginResultNetworkErrorRunnable(this));
    }
}
