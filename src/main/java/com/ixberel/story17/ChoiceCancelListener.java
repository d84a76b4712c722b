package com.ixberel.story17;

import android.content.DialogInterface;

class ChoiceCancelListener
  implements DialogInterface.OnCancelListener
{
  final PhotoPickerActivity activity;
  final ChoiceCallback callback;

  ChoiceCancelListener(PhotoPickerActivity activity, ChoiceCallback callback)
  {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface)
  {
    dialogInterface.dismiss();
    // The index 0 means nothing here, so callers must test the chosen flag first.
    this.callback.onChoice(false, 0);
  }
}
