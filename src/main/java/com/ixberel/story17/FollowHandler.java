/*
 * Takes the outcome of an asynchronous OkHttp call and posts one of three Runnables to
 * LiveApi.mainHandler. The listener is then called on that handler, not on OkHttp's callback
 * thread.
 */
package com.ixberel.story17;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;

import java.io.IOException;

final class FollowHandler implements Callback {
   final BlockResultListener listener;

   FollowHandler(BlockResultListener listener) {
      this.listener = listener;
   }

   public void onFailure(Request request, IOException exception) {
      LiveApi.mainHandler.post(new FollowIoError(this));
   }

   public void onResponse(Response response) throws IOException {
      // The body is closed before the status check because neither branch reads it.
      response.body().close();
      if(response.isSuccessful()) {
         LiveApi.mainHandler.post(new FollowSuccess(this));
      } else {
         LiveApi.mainHandler.post(new FollowFailure(this));
      }

   }
}
