/*
 * Reads the integer hasRestreamed from a decrypted JSON reply and reports it through
 * LiveApi.mainHandler, using one of four Runnables: success, parse error, failed status or failed
 * call.
 */
package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class LiveCountCallback implements Callback {
   final Context context;
   final IntResultListener listener;

   LiveCountCallback(Context context, IntResultListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void onFailure(Request request, IOException exception) {
      LiveApi.mainHandler.post(new LiveCountIoError(this));
   }

   public void onResponse(Response response) throws IOException {
      if(response.isSuccessful()) {
         try {
            // decryptResponse needs the Context. Any exception from reading, decrypting or
            // parsing, including a missing hasRestreamed key, falls into the catch below as a
            // parse error.
            JSONObject json = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
            int hasRestreamed = json.getInt("hasRestreamed");
            LiveApi.mainHandler.post(new LiveCountSuccess(this, hasRestreamed));
         } catch (Exception exception) {
            LiveApi.mainHandler.post(new LiveCountParseError(this));
         }
      } else {
         // On a non-successful status the failure is posted before the body is closed; this path
         // never reads the body.
         LiveApi.mainHandler.post(new LiveCountFailure(this));
         response.body().close();
      }

   }
}
