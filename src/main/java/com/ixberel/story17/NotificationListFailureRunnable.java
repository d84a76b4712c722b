/*
 * Posted when decoding or mapping the notification list throws; reports false, an empty message
 * and null.
 */
package com.ixberel.story17;

class NotificationListFailureRunnable implements Runnable {

  final NotificationListResponseHandler parent;

  NotificationListFailureRunnable(NotificationListResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false, "", null);
  }
}
