/*
 * Reports whether a successful reply decrypts to a JSON object, posting one of four outcomes to
 * LiveApi.mainHandler. The object's content is never examined.
 */
package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyHandler implements Callback {
   final Context context;
   final VerifyListener listener;

   VerifyHandler(Context context, VerifyListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void onFailure(Request request, IOException exception) {
      LiveApi.mainHandler.post(new VerifyIoError(this));
   }

   public void onResponse(Response response) throws IOException {
      if(response.isSuccessful()) {
         try {
            // Parsing only validates: the object is dropped, and text that is not a JSON object
            // ends in VerifyParseError.
            new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
            LiveApi.mainHandler.post(new VerifySuccess(this));
         } catch (JSONException exception) {
            LiveApi.mainHandler.post(new VerifyParseError(this));
         }
      } else {
         response.body().close();
         LiveApi.mainHandler.post(new VerifyFailure(this));
      }

   }
}
