package com.ixberel.story17;

import java.io.IOException;

/**
 * Same outcome mapping as StatusCallbackUi, with named runnables. Failure and transport error both
 * report false.
 */
final class RetryStatusCallbackUi implements com.e.a.i {

  final FlagResultListener callback;

  RetryStatusCallbackUi(FlagResultListener callback) {
    this.callback = callback;
  }

  @Override
  public void a(com.e.a.ai response) throws IOException {
    response.g().close();
    if (response.d()) {
      LiveApi.mainHandler.post(new RetryStatusCallbackUiSuccessRunnable(this));
    } else {
      LiveApi.mainHandler.post(new RetryStatusCallbackUiFailureRunnable(this));
    }
  }

  @Override
  public void a(com.e.a.af request, IOException exception) {
    LiveApi.mainHandler.post(new RetryStatusCallbackUiErrorRunnable(this));
  }
}
