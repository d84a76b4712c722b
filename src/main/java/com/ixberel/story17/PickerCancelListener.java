package com.ixberel.story17;

import android.content.DialogInterface;

import java.util.HashSet;

class PickerCancelListener
  implements DialogInterface.OnCancelListener
{
  final PhotoPickerActivity activity;
  final ResultCallback callback;
  final HashSet selected;

  PickerCancelListener(PhotoPickerActivity activity, ResultCallback callback, HashSet selected)
  {
    this.activity = activity;
    this.callback = callback;
    this.selected = selected;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface)
  {
    // The picker seeds the set with one index and each tap replaces it, so next() yields the
    // current choice.
    this.callback.onResult(false, ((Integer)this.selected.iterator().next()).intValue());
    dialogInterface.dismiss();
  }
}
