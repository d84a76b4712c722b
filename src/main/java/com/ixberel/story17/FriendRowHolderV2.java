/*
 * Keeps the picture, two text views and follow button of one V2 friend row for reuse on recycling,
 * along with its activity.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FriendRowHolderV2 {

    final FacebookFriendActivity_V2 activity;

    ImageView picture;
    TextView name;
    TextView description;
    Button followButton;

    FriendRowHolderV2(FacebookFriendActivity_V2 activity) {
        this.activity = activity;
    }

}
