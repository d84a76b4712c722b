/*
 * Handles an OkHttp login response. A successful body is decrypted with LiveApi.decryptResponse
 * and parsed as JSON, and the outcome turns on its message field, not on result. When message is
 * ok, it stores accessToken under ACCESS_TOKEN, saves userInfo through LiveApi.saveUserInfo and
 * maps userInfo to a UserModel with Gson before posting success. Every outcome reaches the
 * listener through a runnable posted to LiveApi.mainHandler.
 */
package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.google.gson.Gson;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OKHttp 回應處理
 * message 為 ok：儲存 ACCESS_TOKEN 與使用者資訊，回呼成功
 * 其他：回呼 false + message
 */
final class LoginHandler implements Callback {
    final Context context;
    final UserReportListener callback;

    LoginHandler(Context context, UserReportListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.body().close();
            LiveApi.mainHandler.post(new LoginHttpFailRunnable(this));
            return;
        }
        try {
            JSONObject json = new JSONObject(LiveApi.decryptResponse(context, response.body().string()));
            // result is read here, and getString throws when it is missing, which sends the body
            // to the parse-error path.
            String result = json.getString("result");
            String message = json.getString("message");
            // Any other message goes to the listener as the rejection text. For example, a message
            // of "locked" arrives as onResult(false, "locked", null).
            if (message.equals("ok")) {
                AppUtils.preferencesEditor.putString("ACCESS_TOKEN", json.getString("accessToken"));
                AppUtils.preferencesEditor.commit();
                LiveApi.saveUserInfo(context, json.getJSONObject("userInfo"));
                // The UserModel comes from the same userInfo object that was just saved.
                UserModel userModel = new Gson().fromJson(json.getJSONObject("userInfo").toString(), UserModel.class);
                LiveApi.mainHandler.post(new LoginSuccessRunnable(this, message, userModel));
            } else {
                LiveApi.mainHandler.post(new LoginRejectedRunnable(this, message));
            }
        } catch (JSONException e) {
            // A missing accessToken or userInfo key also lands here. Steps done before the throw,
            // such as the token commit, are not undone.
            LiveApi.mainHandler.post(new LoginParseErrorRunnable(this));
        }
    }

    @Override
    public void onFailure(Request request, IOException e) {
        LiveApi.mainHandler.post(new LoginNetworkErrorRunnable(this));
    }
}
