package com.ixberel.story17;

import android.content.Context;

import com.e.a.af;
import com.e.a.ai;
import com.e.a.i;
import com.google.a.e;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the whole decoded object to a UserModel, using the object's JSON text.
 */
final class UserInfoHandler implements i {
   final Context context;
   final UserFollowListener listener;

   UserInfoHandler(Context context, UserFollowListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void a(af request, IOException exception) {
      LiveApi.mainHandler.post(new UserInfoIoError(this));
   }

   public void a(ai response) throws IOException {
      if(response.d()) {
         // Only JSONException is caught here, unlike the array handlers, which catch Exception.
         try {
            JSONObject json = new JSONObject(LiveApi.decryptResponse(this.context, response.g().f()));
            UserModel user = (new e()).a(json.toString(), UserModel.class);
            LiveApi.mainHandler.post(new UserInfoSuccess(this, user));
         } catch (JSONException exception) {
            LiveApi.mainHandler.post(new UserInfoParseError(this));
         }
      } else {
         response.g().close();
         LiveApi.mainHandler.post(new UserInfoFailure(this));
      }

   }
}
