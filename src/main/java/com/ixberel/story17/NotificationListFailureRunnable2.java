package com.ixberel.story17;

/**
 * Reports false, an empty message and null when response.isSuccessful() fails.
 */
class NotificationListFailureRunnable2 implements Runnable {

  final NotificationListResponseHandler parent;

  NotificationListFailureRunnable2(NotificationListResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false, "", null);
  }
}
