package com.ixberel.story17;

/**
 * Reports false after a response that failed the response.isSuccessful() check.
 */
class RetryStatusCallbackUiFailureRunnable implements Runnable {

  final RetryStatusCallbackUi parent;

  RetryStatusCallbackUiFailureRunnable(RetryStatusCallbackUi parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false);
  }
}
