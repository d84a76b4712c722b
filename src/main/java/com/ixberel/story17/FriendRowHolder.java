/*
 * Holds one friend row's picture, two text views and follow button, so recycled rows skip lookups,
 * plus the owning activity.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FriendRowHolder {

    final FacebookFriendActivity activity;

    ImageView picture;
    TextView name;
    TextView description;
    Button followButton;

    FriendRowHolder(FacebookFriendActivity activity) {
        this.activity = activity;
    }

}
