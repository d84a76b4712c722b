package com.ixberel.story17;

import android.content.DialogInterface;

class DialogCancelHandler
  implements DialogInterface.OnCancelListener
{
  final BaseActivity activity;
  final ResultCallback3 callback;

  DialogCancelHandler(BaseActivity activity, ResultCallback3 callback)
  {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface)
  {
    dialogInterface.dismiss();
    // There is no null check here, so the callback must be set.
    this.callback.onResult(false);
  }
}
