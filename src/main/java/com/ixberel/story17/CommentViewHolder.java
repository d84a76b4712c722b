/*
 * Holds one comment row's avatar, verified badge and three text views, so getView need not look
 * them up again.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    final HomeCommentActivity activity;
    ImageView avatarView;
    ImageView verifiedView;
    TextView nameView, dayView, commentView;
    CommentViewHolder (HomeCommentActivity activity){
        this.activity = activity;
    }

}
