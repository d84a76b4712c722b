/*
 * Reports an HTTP call to a FlagResultListener as true or false through runnables posted on
 * LiveApi.mainHandler.
 */
package com.ixberel.story17;

import java.io.IOException;

final class StatusCallbackUi implements com.squareup.okhttp.Callback {

  final FlagResultListener callback;

  StatusCallbackUi(FlagResultListener callback) {
    this.callback = callback;
  }

  @Override
  public void onResponse(com.squareup.okhttp.Response response) throws IOException {
    // Closing first releases the connection, since no branch reads the body.
    response.body().close();
    // response.isSuccessful() alone decides the flag. The response body is never read.
    if (response.isSuccessful()) {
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
  public void onFailure(com.squareup.okhttp.Request request, IOException exception) {
    // A transport failure reports false as well, so the listener cannot tell it apart from a
    // non-success status.
    LiveApi.mainHandler.post(
        new Runnable() {
          @Override
          public void run() {
            callback.onResult(false);
          }
        });
  }
}
