package com.ixberel.story17;

/**
 * Reports false and a null list when response.isSuccessful() fails.
 */
class PaymentListFailureRunnable2 implements Runnable {

  final PaymentListResponseHandler parent;

  PaymentListFailureRunnable2(PaymentListResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false, null);
  }
}
