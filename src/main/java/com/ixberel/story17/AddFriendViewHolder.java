/*
 * Holds one row's title, subtitle, image and button views, plus the owning activity.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AddFriendViewHolder {
    TextView subtitleText;
    /**
     * Only this reference is set at construction; view fields stay null until assigned.
     */
    final AddFriendActivity addFriendActivity;
    TextView titleText;

    AddFriendViewHolder(AddFriendActivity addFriendActivity) {
        this.addFriendActivity = addFriendActivity;
    }
    ImageView badgeImage;

    ImageView thumbnail;

    Button actionButton;
}
