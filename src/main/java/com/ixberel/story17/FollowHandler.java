package com.ixberel.story17;

import com.e.a.af;
import com.e.a.ai;
import com.e.a.i;

import java.io.IOException;

/**
 * Never reads the body. Only the response branch picks FollowSuccess or FollowFailure.
 */
final class FollowHandler implements i {
   final BlockResultListener listener;

   FollowHandler(BlockResultListener listener) {
      this.listener = listener;
   }

   public void a(af request, IOException exception) {
      LiveApi.mainHandler.post(new FollowIoError(this));
   }

   public void a(ai response) throws IOException {
      response.g().close();
      if(response.d()) {
         LiveApi.mainHandler.post(new FollowSuccess(this));
      } else {
         LiveApi.mainHandler.post(new FollowFailure(this));
      }

   }
}
