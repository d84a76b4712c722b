/*
 * Handles the response of a user-list request off the main thread. It decrypts the body with
 * LiveApi.decryptResponse, parses it as a JSON array and maps it with Gson. Each outcome posts its
 * own runnable to LiveApi.mainHandler: a mapped list, a parse failure, a non-success status or an
 * IOException.
 */
package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixberel.story17.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Refills the shared LiveApi.userModels from a decoded JSON array, mapping each element to a
 * UserModel.
 */
final class LikeLeaderboardHandler implements Callback {
   final Context context;
   final UserListRefreshListener listener;

   LikeLeaderboardHandler(Context context, UserListRefreshListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void onFailure(Request request, IOException exception) {
      LiveApi.mainHandler.post(new UserListIoError(this));
   }

   public void onResponse(Response response) throws IOException {
      if(response.isSuccessful()) {
         try {
            Gson gson = new Gson();
            // The whole body is read, decrypted and parsed at once; if the top-level value is not
            // an array, getAsJsonArray throws and the catch below posts the fallback.
            JsonArray array = (new JsonParser()).parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
            // Users are read into a local list. The shared list is replaced only after every
            // element has mapped.
            ArrayList<UserModel> users = new ArrayList<UserModel>();

            for(int index = 0; index < array.size(); ++index) {
               UserModel user = gson.fromJson(array.get(index).getAsJsonObject(), UserModel.class);
               users.add(user);
            }

            LiveApi.mainHandler.post(new UserListSuccess(this, users));
         } catch (Exception exception) {
            // Any exception from decrypting, parsing or mapping any single element lands here, so
            // one bad element fails the whole list.
            LiveApi.mainHandler.post(new UserListParseFallback(this));
         }
      } else {
         // The body is closed because this path never reads it.
         response.body().close();
         LiveApi.mainHandler.post(new UserListFailure(this));
      }

   }
}
