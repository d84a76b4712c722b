package com.ixberel.story17;

import android.content.Context;

import com.e.a.af;
import com.e.a.ai;
import com.e.a.i;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks only that the decoded body parses as a JSON object. No field is read, so any object
 * counts as success.
 */
final class VerifyHandler implements i {
   final Context context;
   final VerifyListener listener;

   VerifyHandler(Context context, VerifyListener listener) {
      this.context = context;
      this.listener = listener;
   }

   public void a(af request, IOException exception) {
      LiveApi.mainHandler.post(new VerifyIoError(this));
   }

   public void a(ai response) throws IOException {
      if(response.d()) {
         try {
            // The parsed object is discarded. Parsing serves only as validation.
            new JSONObject(LiveApi.decryptResponse(this.context, response.g().f()));
            LiveApi.mainHandler.post(new VerifySuccess(this));
         } catch (JSONException exception) {
            LiveApi.mainHandler.post(new VerifyParseError(this));
         }
      } else {
         response.g().close();
         LiveApi.mainHandler.post(new VerifyFailure(this));
      }

   }
}
