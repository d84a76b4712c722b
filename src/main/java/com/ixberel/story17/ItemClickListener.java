package com.ixberel.story17;

import android.view.View;

class ItemClickListener
  implements View.OnClickListener
{
  final ItemPickerAdapter adapter;
  final int position;

  ItemClickListener(ItemPickerAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    // Clearing first keeps exactly one index in the shared set, which the picker's buttons read.
    this.adapter.selected.clear();
    this.adapter.selected.add(new Integer(this.position));
    this.adapter.notifyDataSetChanged();
  }
}
