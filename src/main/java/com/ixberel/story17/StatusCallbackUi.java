package com.ixberel.story17;

import java.io.IOException;

/**
 * Turns a request outcome into a true/false result. Every result is posted to LiveApi.mainHandler,
 * never delivered on the calling thread.
 */
final class StatusCallbackUi implements com.e.a.i {

  final FlagResultListener callback;

  StatusCallbackUi(FlagResultListener callback) {
    this.callback = callback;
  }

  @Override
  public void a(com.e.a.ai response) throws IOException {
    response.g().close();
    // response.d() alone decides the flag. The response body is never read.
    if (response.d()) {
      LiveApi.mainHandler.post(
          new Runnable() {
            @Override
            public void run() {
              callback.onResult(true);
            }
          });
    } else {
      LiveApi.mainHandler.post(
          new Runnable() {
            @Override
            public void run() {
              callback.onResult(false);
            }
          });
    }
  }

  @Override
  public void a(com.e.a.af request, IOException exception) {
    // A transport failure also reports false, so the listener cannot tell it apart from a rejected
    // response.
    LiveApi.mainHandler.post(
        new Runnable() {
          @Override
          public void run() {
            callback.onResult(false);
          }
        });
  }
}
