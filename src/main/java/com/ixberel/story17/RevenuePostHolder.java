/*
 * Caches the date, thumbnail, caption, views, revenue and likes views of one revenue post row for
 * reuse.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.TextView;

class RevenuePostHolder {

  final RevenuePostActivity activity;
  TextView day;
  ImageView image;
  TextView info;
  TextView views;
  TextView money;
  TextView likes;

  RevenuePostHolder(RevenuePostActivity activity) {
    this.activity = activity;
  }
}
