package com.ixberel.story17;

import android.app.Dialog;
import android.view.View;

import java.util.HashSet;

class PickerOkListener
  implements View.OnClickListener
{
  final PhotoPickerActivity activity;
  final ResultCallback callback;
  final HashSet selected;
  final Dialog dialog;

  PickerOkListener(PhotoPickerActivity activity, ResultCallback callback, HashSet selected, Dialog dialog)
  {
    this.activity = activity;
    this.callback = callback;
    this.selected = selected;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    try
    {
      // Any exception from the set or the callback is swallowed, so the dialog is always dismissed
      // afterwards.
      this.callback.onResult(true, ((Integer)this.selected.iterator().next()).intValue());
    }
    catch (Exception e)
    {
    }
    this.dialog.dismiss();
  }
}
