/*
 * Caches the views of one full-layout row for NotifiFragment: text labels, images, a content
 * layout, a footer layout and a divider. Only the fragment is set on construction; every view
 * field starts null.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NotifiFullViewHolder{
    TextView actionText;
    ImageView avatarView;
    ImageView badgeView;
    TextView countText;
    RelativeLayout contentLayout;
    View divider;
    LinearLayout footerLayout;
    final NotifiFragment fragment;
    ImageView iconView;
    TextView nameText;
    ImageView thumbnailView;
    TextView timeText;
    TextView titleText;

    NotifiFullViewHolder(NotifiFragment fragment) {
        this.fragment = fragment;
    }
}
