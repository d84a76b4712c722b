/*
 * Handles the login HTTP response on the callback's thread and posts the outcome to
 * LiveApi.mainHandler as a runnable that calls the UserBlockListener. A successful body is
 * decrypted and parsed as JSON. A message of "ok" stores the access token and user info before
 * success is posted, and any other message is posted as is. Unparsable JSON, a non-success status
 * and a transport failure each post their own runnable.
 */
package com.ixberel.story17;

import android.content.Context;

import com.google.gson.Gson;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler implements com.squareup.okhttp.Callback {

  final Context context;
  final UserBlockListener callback;

  LoginResponseHandler(Context context, UserBlockListener callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onResponse(com.squareup.okhttp.Response response) throws IOException {

    if (response.isSuccessful()) {
      try {

        final JSONObject jsonResponse =
            new JSONObject(LiveApi.decryptResponse(context, response.body().string()));

        // A missing "message" key throws JSONException, which posts the parse-error runnable.
        final String message = jsonResponse.getString("message");

        if (message.equals("ok")) {

          // GET ACCESS TOKEN
          AppUtils.preferencesEditor.putString("ACCESS_TOKEN", jsonResponse.getString("accessToken"));
          // commit() writes synchronously, so the token is stored before the success runnable is
          // posted.
          AppUtils.preferencesEditor.commit();

          // GET USER INFO
          LiveApi.saveUserInfo(context, jsonResponse.getJSONObject("userInfo"));

          UserModel userModel =
              new Gson().fromJson(jsonResponse.getJSONObject("userInfo").toString(), UserModel.class);

          LiveApi.mainHandler.post(new LoginResponseHandlerSuccessRunnable(this, message, userModel));

        } else {

          LiveApi.mainHandler.post(new LoginFailureRunnable(this, message));
        }
      } catch (JSONException e) {

        LiveApi.mainHandler.post(new LoginResponseHandlerParseErrorRunnable(this));
      }
    } else {
      response.body().close();
      LiveApi.mainHandler.post(new LoginFailureRunnable2(this));
    }
  }

  @Override
  public void onFailure(com.squareup.okhttp.Request request, IOException exception) {
    LiveApi.mainHandler.post(new LoginErrorRunnable(this));
  }
}
