/*
 * Caches an avatar, badge, thumbnail, SocialTextView and time label for one NotifiFragment row;
 * view fields start null.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixberel.story17.View.SocialTextView;

class NotifiRowViewHolder{
    ImageView avatarView;
    ImageView badgeView;
    ImageView thumbnailView;
    SocialTextView socialText;
    TextView timeText;

    final NotifiFragment fragment;

     NotifiRowViewHolder(NotifiFragment fragment) {
        this.fragment = fragment;
    }
}
