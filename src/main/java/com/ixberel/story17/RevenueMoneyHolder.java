/*
 * Caches the four text views of one payment row so recycled rows skip findViewById.
 */
package com.ixberel.story17;

import android.widget.TextView;

class RevenueMoneyHolder {

  final RevenueMoneyActivity activity;
  TextView day;
  TextView money;
  TextView name;
  TextView account;

  RevenueMoneyHolder(RevenueMoneyActivity activity) {
    this.activity = activity;
  }
}
