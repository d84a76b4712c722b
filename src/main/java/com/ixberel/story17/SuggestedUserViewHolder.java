/*
 * Keeps one suggested-user row's views, found once by FollowFriendAdapter2 and stored as the row's
 * tag so recycled rows skip lookups, along with the activity.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SuggestedUserViewHolder {
    ImageView picView;
    TextView nameView;
    TextView bioView;
    Button followButton;
    LinearLayout picLayout;
    ImageView pic1View;
    ImageView pic2View;
    ImageView pic3View;
    ImageView verifiedView;
    final FollowFriendActivity activity;

    SuggestedUserViewHolder(FollowFriendActivity activity) {
        this.activity = activity;
    }
}
