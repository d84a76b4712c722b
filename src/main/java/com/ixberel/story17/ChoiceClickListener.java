package com.ixberel.story17;

import android.content.DialogInterface;

class ChoiceClickListener
  implements DialogInterface.OnClickListener
{
  final PhotoPickerActivity activity;
  final ChoiceCallback callback;

  ChoiceClickListener(PhotoPickerActivity activity, ChoiceCallback callback)
  {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    // The list dialog closes itself on an item tap, so no dismiss is needed.
    this.callback.onChoice(true, which);
  }
}
