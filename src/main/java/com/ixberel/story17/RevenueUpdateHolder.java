/*
 * Holds the single name text view of one update row for reuse.
 */
package com.ixberel.story17;

import android.widget.TextView;

class RevenueUpdateHolder {

  final RevenueUpdateActivity activity;
  TextView name;

  RevenueUpdateHolder(RevenueUpdateActivity activity) {
    this.activity = activity;
  }
}
