/*
 * Groups the view references of one add-friend row with the AddFriendActivity it was created for,
 * and holds no logic of its own.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AddFriendHolder {
    final AddFriendActivity activity;
    ImageView avatarImage;
    TextView nameText;
    TextView infoText;
    Button addButton;
    ImageView badgeImage;

    AddFriendHolder(AddFriendActivity activity) {
        this.activity = activity;
    }
}
