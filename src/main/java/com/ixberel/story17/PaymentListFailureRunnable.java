/*
 * Posted when decoding or mapping the payment list throws; reports false with a null list.
 */
package com.ixberel.story17;

class PaymentListFailureRunnable implements Runnable {

  final PaymentListResponseHandler parent;

  PaymentListFailureRunnable(PaymentListResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false, null);
  }
}
