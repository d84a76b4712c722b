/*
 * Holds the message and date labels that NotifiSystemAdapter fills for each row.
 */
package com.ixberel.story17;

import android.widget.TextView;

class SystemNotifViewHolder{
    final NotifiFragment fragment;
    TextView dateText;
    TextView messageText;
    SystemNotifViewHolder(NotifiFragment fragment) {
        this.fragment = fragment;
    }
}
