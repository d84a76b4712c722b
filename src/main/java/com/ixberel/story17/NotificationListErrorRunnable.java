/*
 * Reports a transport failure for the notification list as false, an empty message and null.
 */
package com.ixberel.story17;

class NotificationListErrorRunnable implements Runnable {

  final NotificationListResponseHandler parent;

  NotificationListErrorRunnable(NotificationListResponseHandler parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.callback.onResult(false, "", null);
  }
}
