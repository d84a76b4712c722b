/*
 * Maps a decrypted JSON reply onto a UserModel with Gson and posts it to the listener through
 * LiveApi.mainHandler. A bad status, a failed call or a JSONException each report false with a
 * null user.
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

final class UserInfoHandler implements Callback {
   final Context context;
   final UserFollowListener listener;

   UserInfoHandler(Context context, UserFollowListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void onFailure(Request request, IOException exception) {
      LiveApi.mainHandler.post(new UserInfoIoError(this));
   }

   public void onResponse(Response response) throws IOException {
      if(response.isSuccessful()) {
         try {
            JSONObject json = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
            // The text is first parsed with JSONObject, so invalid JSON raises JSONException. It
            // is then turned back into a string with toString for Gson to map.
            UserModel user = (new Gson()).fromJson(json.toString(), UserModel.class);
            LiveApi.mainHandler.post(new UserInfoSuccess(this, user));
         } catch (JSONException exception) {
            LiveApi.mainHandler.post(new UserInfoParseError(this));
         }
      } else {
         response.body().close();
         LiveApi.mainHandler.post(new UserInfoFailure(this));
      }

   }
}
