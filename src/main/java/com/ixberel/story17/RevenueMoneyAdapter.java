/*
 * Lists the activity's payments, one row each, showing the period as year and month, the amount
 * labelled in USD, the bank name and the account number. Rows are recycled through a
 * RevenueMoneyHolder kept in each view's tag.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class RevenueMoneyAdapter extends BaseAdapter {

  final RevenueMoneyActivity activity;

  RevenueMoneyAdapter(RevenueMoneyActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.payments.size();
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
    RevenueMoneyHolder holder = new RevenueMoneyHolder(activity);

    if (convertView == null) {
      convertView = activity.inflater.inflate(R.layout.revenue_payment_row, null);

      holder.day = (TextView) convertView.findViewById(R.id.day);
      holder.money = (TextView) convertView.findViewById(R.id.money);
      holder.name = (TextView) convertView.findViewById(R.id.name);
      holder.account = (TextView) convertView.findViewById(R.id.account);

      convertView.setTag(holder);

    } else {

      holder = (RevenueMoneyHolder) convertView.getTag();
    }

    // Year and month are joined with " / " as plain text with no padding, so a month of 7 stays
    // "7".
    holder.day.setText(
        activity.payments.get(position).getYear()
            + " / "
            + activity.payments.get(position).getMonth());

    // The amount is printed with no formatting or conversion, so 12.5 shows as "$ 12.5 USD".
    holder.money.setText(
        "$ " + activity.payments.get(position).getAmount() + " USD");

    holder.name.setText(activity.payments.get(position).getBankName());
    holder.account.setText(activity.payments.get(position).getAccountNumber());

    return convertView;
  }
}
