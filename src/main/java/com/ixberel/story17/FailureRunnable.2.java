package com.ixberel.story17;

/**
 * Reports false after a response that failed the response.d() check.
 */
class FailureRunnable implements Runnable {

  final RetryStatusCallbackUi parent;

  FailureRunnable(RetryStatusCallbackUi parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false);
  }
}
