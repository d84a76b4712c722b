package com.ixberel.story17;

import android.app.Dialog;
import android.view.View;

class DialogOkListener
  implements View.OnClickListener
{
  final BaseActivity activity;
  final Dialog dialog;
  final ResultCallback3 callback;

  DialogOkListener(BaseActivity activity, Dialog dialog, ResultCallback3 callback)
  {
    this.activity = activity;
    this.dialog = dialog;
    this.callback = callback;
  }

  @Override
  public void onClick(View view)
  {
    this.dialog.dismiss();
    // A null callback is allowed, and the press then only closes the dialog.
    if (this.callback != null)
      this.callback.onResult(true);
  }
}
