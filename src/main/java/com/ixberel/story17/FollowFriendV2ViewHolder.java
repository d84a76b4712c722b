/*
 * Holds the child views of one suggested-user row, found once when the row is inflated and stored
 * as the row's tag so FollowFriendV2Adapter can refill them on reuse.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FollowFriendV2ViewHolder {
    FollowFriendV2ViewHolder(FollowFriendActivityV2 activity) {
        this.activity = activity;
    }

    final FollowFriendActivityV2 activity;
    Button followButton;
    LinearLayout picLayout;
    ImageView picView;
    TextView bioView;
    TextView nameView;
    ImageView thumb1;
    ImageView thumb2;
    ImageView thumb3;
}
