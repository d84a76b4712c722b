/*
 * Shows each plist NSObject from the given array as one text row, labelled with its toString()
 * result.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class RevenueUpdateAdapter extends BaseAdapter {

  final RevenueUpdateActivity activity;
  private com.dd.plist.NSObject[] items;

  public RevenueUpdateAdapter(RevenueUpdateActivity activity, com.dd.plist.NSObject[] items) {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public int getCount() {
    // The row count is the length of the array passed in; the adapter keeps that array itself, not
    // a copy.
    return items.length;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    RevenueUpdateHolder holder = new RevenueUpdateHolder(activity);

    if (convertView == null) {
      // Only the first bind of a view inflates it and looks up the name view; later binds read the
      // holder back from the tag.
      convertView = activity.inflater.inflate(R.layout.only_text_row, null);

      holder.name = (TextView) convertView.findViewById(R.id.name);

      convertView.setTag(holder);

    } else {

      holder = (RevenueUpdateHolder) convertView.getTag();
    }

    holder.name.setText(items[position].toString());

    return convertView;
  }
}
