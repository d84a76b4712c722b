package com.ixberel.story17;

import android.widget.Toast;

/**
 * Cancels the toast when the handler runs it, cutting the long toast short.
 */
class ToastDismisser
  implements Runnable
{
  final PhotoPickerActivity activity;
  final Toast toast;

  ToastDismisser(PhotoPickerActivity activity, Toast toast)
  {
    this.activity = activity;
    this.toast = toast;
  }

  @Override
  public void run()
  {
    this.toast.cancel();
  }
}
