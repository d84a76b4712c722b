package com.ixberel.story17;

import android.content.Context;

import com.e.a.af;
import com.e.a.ai;
import com.e.a.i;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads hasRestreamed from the decoded body. Every branch posts exactly one runnable to
 * LiveApi.mainHandler, and the listener is called only from those runnables.
 */
final class LiveCountCallback implements i {
   final Context context;
   final IntResultListener listener;

   LiveCountCallback(Context context, IntResultListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void a(af request, IOException exception) {
      LiveApi.mainHandler.post(new LiveCountIoError(this));
   }

   public void a(ai response) throws IOException {
      if(response.d()) {
         try {
            JSONObject json = new JSONObject(LiveApi.decryptResponse(this.context, response.g().f()));
            // A missing or non-integer hasRestreamed throws JSONException and ends in
            // LiveCountParseError.
            int hasRestreamed = json.getInt("hasRestreamed");
            LiveApi.mainHandler.post(new LiveCountSuccess(this, hasRestreamed));
         } catch (Exception exception) {
            LiveApi.mainHandler.post(new LiveCountParseError(this));
         }
      } else {
         LiveApi.mainHandler.post(new LiveCountFailure(this));
         response.g().close();
      }

   }
}
