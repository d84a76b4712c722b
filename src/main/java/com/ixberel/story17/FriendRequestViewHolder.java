/*
 * Caches a friend request row's picture, accept and reject icons, and its two text views for
 * reuse.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.TextView;

class FriendRequestViewHolder {
    final FriendRequestActivity activity;
    ImageView pictureView, acceptButton, rejectButton;
    TextView nameView, openIdView;
    FriendRequestViewHolder (FriendRequestActivity activity){
        this.activity = activity;
    }
}
