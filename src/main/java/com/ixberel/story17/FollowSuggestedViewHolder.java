/*
 * Holds the child views of one suggested-user row, including the verified badge, found once on
 * inflation and stored as the row's tag so FollowSuggestedAdapter can refill them on reuse.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FollowSuggestedViewHolder {
    FollowSuggestedViewHolder(FollowSuggestedActivity activity) {
        this.activity = activity;
    }

    final FollowSuggestedActivity activity;
    TextView bioView;
    Button followButton;
    LinearLayout picLayout;
    ImageView picView;
    TextView nameView;
    ImageView thumb1;
    ImageView thumb2;
    ImageView thumb3;
    ImageView verifiedIcon;
}
