/*
 * Holds the label and amount text views of one month row for reuse.
 */
package com.ixberel.story17;

import android.widget.TextView;

class RevenueMonthHolder {

  final RevenueMonthActivity activity;
  TextView day;
  TextView money;

  RevenueMonthHolder(RevenueMonthActivity activity) {
    this.activity = activity;
  }
}
