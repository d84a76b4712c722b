package com.ixberel.story17;

import android.app.Dialog;
import android.view.View;

import java.util.HashSet;

class PickerConfirmListener
  implements View.OnClickListener
{
  final PhotoPickerActivity activity;
  final ResultCallback callback;
  final HashSet selected;
  final Dialog dialog;

  PickerConfirmListener(PhotoPickerActivity activity, ResultCallback callback, HashSet selected, Dialog dialog)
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
      // Any exception, from the set or from the callback, is swallowed so that the dismiss below
      // still runs.
      this.callback.onResult(false, ((Integer)this.selected.iterator().next()).intValue());
    }
    catch (Exception e)
    {
    }
    this.dialog.dismiss();
  }
}
