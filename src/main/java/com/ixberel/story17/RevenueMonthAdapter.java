/*
 * Shows one row per revenue amount, pairing each amount with the label at the same index and
 * formatting it through the activity's formatter and currency.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class RevenueMonthAdapter extends BaseAdapter {

  final RevenueMonthActivity activity;
  private float[] amounts;
  private String[] labels;

  public RevenueMonthAdapter(
      RevenueMonthActivity activity, float[] amounts, String[] labels) {
    this.activity = activity;
    this.amounts = amounts;
    this.labels = labels;
  }

  @Override
  public int getCount() {
    // The row count comes from amounts alone, so labels must have at least as many entries or
    // getView throws ArrayIndexOutOfBoundsException.
    return amounts.length;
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
    RevenueMonthHolder holder = new RevenueMonthHolder(activity);

    if (convertView == null) {
      convertView = activity.inflater.inflate(R.layout.revenue_month_row, null);

      holder.day = (TextView) convertView.findViewById(R.id.day);
      holder.money = (TextView) convertView.findViewById(R.id.money);

      convertView.setTag(holder);

    } else {

      holder = (RevenueMonthHolder) convertView.getTag();
    }

    holder.day.setText(labels[position]);

    // No currency rate is applied here; amounts are shown as given, prefixed with "$ ".
    holder.money.setText(
        "$ " + activity.formatter.format(amounts[position]) + " " + activity.currency);

    return convertView;
  }
}
