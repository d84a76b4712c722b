/*
 * A Runnable that reports success, true, to the callback held by its RetryStatusCallbackUi parent.
 */
package com.ixberel.story17;

class RetryStatusCallbackUiSuccessRunnable implements Runnable {

  final RetryStatusCallbackUi parent;

  RetryStatusCallbackUiSuccessRunnable(RetryStatusCallbackUi parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(true);
  }
}
