package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixberel.story17.model.LiveModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a decoded JSON array into LiveModels and reports through LiveApi.mainHandler, where
 * LiveListSuccess refills the shared LiveApi.liveModels.
 */
final class LiveListHandler implements Callback {
   final Context context;
   final LiveListListener listener;

   LiveListHandler(Context context, LiveListListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void onFailure(Request request, IOException exception) {
      LiveApi.mainHandler.post(new LiveListIoError(this));
   }

   public void onResponse(Response response) throws IOException {
      if(response.isSuccessful()) {
         try {
            Gson gson = new Gson();
            JsonArray array = (new JsonParser()).parse(LiveApi.decryptResponse(this.context, response.body().string())).getAsJsonArray();
            // Streams are read into a local list. The shared list is replaced only after every
            // element has mapped.
            ArrayList<LiveModel> lives = new ArrayList<LiveModel>();

            for(int index = 0; index < array.size(); ++index) {
               LiveModel model = gson.fromJson(array.get(index).getAsJsonObject(), LiveModel.class);
               lives.add(model);
            }

            LiveApi.mainHandler.post(new LiveListSuccess(this, lives));
         } catch (Exception exception) {
            LiveApi.mainHandler.post(new LiveListParseError(this));
         }
      } else {
         response.body().close();
         LiveApi.mainHandler.post(new LiveListFailure(this));
      }

   }
}
