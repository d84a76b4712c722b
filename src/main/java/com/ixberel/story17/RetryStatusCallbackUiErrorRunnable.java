/*
 * A Runnable that reports failure, false, to the callback held by its RetryStatusCallbackUi
 * parent.
 */
package com.ixberel.story17;

class RetryStatusCallbackUiErrorRunnable implements Runnable {

  final RetryStatusCallbackUi parent;

  RetryStatusCallbackUiErrorRunnable(RetryStatusCallbackUi parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false);
  }
}
