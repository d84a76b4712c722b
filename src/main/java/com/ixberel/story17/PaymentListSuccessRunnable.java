package com.ixberel.story17;

/**
 * Hands over the shared LiveApi.paymentModels as it is when this runs.
 */
class PaymentListSuccessRunnable implements Runnable {

  final PaymentListResponseHandler parent;

  PaymentListSuccessRunnable(PaymentListResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(true, LiveApi.paymentModels);
  }
}
