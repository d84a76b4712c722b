package com.ixberel.story17;

/**
 * Reports false after a transport failure; this is indistinguishable from FailureRunnable.
 */
class ErrorRunnable implements Runnable {

  final RetryStatusCallbackUi parent;

  ErrorRunnable(RetryStatusCallbackUi parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false);
  }
}
