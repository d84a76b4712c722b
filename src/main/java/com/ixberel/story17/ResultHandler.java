/*
 * Reads a decrypted JSON reply holding result and message strings and posts the outcome to
 * LiveApi.mainHandler. Only a result equal to success reports true; any other value still passes
 * the server's message on, through ResultReported.
 */
package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultHandler implements Callback {
   final Context context;
   final ActionResultListener listener;

   ResultHandler(Context context, ActionResultListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void onFailure(Request request, IOException exception) {
      LiveApi.mainHandler.post(new ResultIoError(this));
   }

   public void onResponse(Response response) throws IOException {
      if(response.isSuccessful()) {
         try {
            JSONObject json = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
            // Both fields are required: a missing result or message throws JSONException and ends
            // in ResultParseError.
            String result = json.getString("result");
            String message = json.getString("message");
            // The comparison is case-sensitive, so Success or SUCCESS takes the ResultReported
            // branch.
            if(result.equals("success")) {
               LiveApi.mainHandler.post(new ResultSuccess(this, message));
            } else {
               LiveApi.mainHandler.post(new ResultReported(this, message));
            }
         } catch (JSONException exception) {
            LiveApi.mainHandler.post(new ResultParseError(this));
         }
      } else {
         response.body().close();
         LiveApi.mainHandler.post(new ResultFailure(this));
      }

   }
}
