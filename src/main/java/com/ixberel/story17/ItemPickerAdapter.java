package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;

class ItemPickerAdapter extends BaseAdapter
{
  final BaseActivity activity;
  final ArrayList items;
  final HashSet selected;

  ItemPickerAdapter(BaseActivity activity, ArrayList items, HashSet selected)
  {
    this.activity = activity;
    this.items = items;
    this.selected = selected;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ItemRow row;
    // A recycled view is reused only when it is exactly an ItemRow; anything else gets a fresh
    // row.
    if ((convertView == null) || (!convertView.getClass().equals(ItemRow.class)))
      row = new ItemRow(this.activity);
    else
      row = (ItemRow)convertView;

    // Items must be CharSequence values, such as the picker's strings.
    row.nameView.setText((CharSequence)this.items.get(position));

    if (this.selected.contains(new Integer(position)))
      row.selectionIndicator.setImageResource(R.drawable.select_on);
    else
      row.selectionIndicator.setImageResource(R.drawable.select_off);

    // A new listener on every bind keeps the row's position current when rows are recycled.
    row.setOnClickListener(new ItemClickListener(this, position));
    return row;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }
}
