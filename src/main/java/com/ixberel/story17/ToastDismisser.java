package com.ixberel.story17;

import android.widget.Toast;

/**
 * Cancels the toast when the handler runs it, cutting the long toast short.
 */
class ToastDismisser
  implements Runnable
{
  final BaseActivity activity;
  final Toast toast;

  ToastDismisser(BaseActivity activity, Toast toast)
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
