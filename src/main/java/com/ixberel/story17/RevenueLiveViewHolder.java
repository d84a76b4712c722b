/*
 * Caches the seven text views of one live revenue row, so RevenueLiveAdapter can refill a recycled
 * row without looking the views up again.
 */
package com.ixberel.story17;

import android.widget.TextView;

class RevenueLiveViewHolder
{
    final RevenueLiveActivity activity;

    TextView day;
    TextView title;
    TextView likes;
    TextView time;
    TextView viewers;
    TextView viewTime;
    TextView revenue;

    RevenueLiveViewHolder(RevenueLiveActivity activity)
    {
        this.activity = activity;
    }
}
