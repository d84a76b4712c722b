/*
 * Turns a decrypted JSON reply into one of six Runnables posted on LiveApi.mainHandler. A nonzero
 * liveStreamID leads to a success carrying timestamp and colorCode, with publicIP added only when
 * the key is present. A zero id, a JSON error, a bad status and a failed call each report false
 * with zeros and empty strings.
 */
package com.ixberel.story17;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class LiveInfoHandler implements Callback {
   final Context context;
   final CountsResultListener listener;

   LiveInfoHandler(Context context, CountsResultListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void onFailure(Request request, IOException exception) {
      LiveApi.mainHandler.post(new LiveInfoIoError(this));
   }

   public void onResponse(Response response) throws IOException {
      if(response.isSuccessful()) {
         try {
            JSONObject json = new JSONObject(LiveApi.decryptResponse(this.context, response.body().string()));
            int liveStreamId = json.getInt("liveStreamID");
            // A zero liveStreamID means no stream. timestamp and colorCode are then not read, so
            // their absence is not an error.
            if(liveStreamId != 0) {
               int timestamp = json.getInt("timestamp");
               String colorCode = json.getString("colorCode");
               // publicIP is optional: has() keeps a missing key from throwing, and LiveInfoNoIp
               // sends an empty string in its place.
               if(json.has("publicIP")) {
                  String publicIp = json.getString("publicIP");
                  LiveApi.mainHandler.post(new LiveInfoWithIp(this, liveStreamId, timestamp, colorCode, publicIp));
               } else {
                  LiveApi.mainHandler.post(new LiveInfoNoIp(this, liveStreamId, timestamp, colorCode));
               }
            } else {
               LiveApi.mainHandler.post(new LiveInfoNoStream(this));
            }
         } catch (JSONException exception) {
            LiveApi.mainHandler.post(new LiveInfoParseError(this));
         }
      } else {
         response.body().close();
         LiveApi.mainHandler.post(new LiveInfoFailure(this));
      }

   }
}
