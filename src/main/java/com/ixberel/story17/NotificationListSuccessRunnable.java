package com.ixberel.story17;

/**
 * Passes the shared LiveApi.notifiModels and an empty message as success.
 */
class NotificationListSuccessRunnable implements Runnable {

  final NotificationListResponseHandler parent;

  NotificationListSuccessRunnable(NotificationListResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(true, "", LiveApi.notifiModels);
  }
}
