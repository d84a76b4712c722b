/*
 * Maps an HTTP call to one of three runnables posted on LiveApi.mainHandler for the
 * FlagResultListener: success status, non-success status, or transport failure. The body is closed
 * unread before the status is checked.
 */
package com.ixberel.story17;

import java.io.IOException;

final class RetryStatusCallbackUi implements com.squareup.okhttp.Callback {

  final FlagResultListener callback;

  RetryStatusCallbackUi(FlagResultListener callback) {
    this.callback = callback;
  }

  @Override
  public void onResponse(com.squareup.okhttp.Response response) throws IOException {
    response.body().close();
    if (response.isSuccessful()) {
      LiveApi.mainHandler.post(new RetryStatusCallbackUiSuccessRunnable(this));
    } else {
      LiveApi.mainHandler.post(new RetryStatusCallbackUiFailureRunnable(this));
    }
  }

  @Override
  public void onFailure(com.squareup.okhttp.Request request, IOException exception) {
    LiveApi.mainHandler.post(new RetryStatusCallbackUiErrorRunnable(this));
  }
}
