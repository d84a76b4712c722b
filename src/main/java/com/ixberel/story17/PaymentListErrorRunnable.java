/*
 * Reports a transport failure of the payment list request as false with a null list.
 */
package com.ixberel.story17;

class PaymentListErrorRunnable implements Runnable {

  final PaymentListResponseHandler parent;

  PaymentListErrorRunnable(PaymentListResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false, null);
  }
}
