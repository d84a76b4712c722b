/*
 * Groups the views of one feed row together with the ProfileFragment the row belongs to. Only the
 * fragment is set by the constructor; every view field starts null and must be assigned before
 * use.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;
import com.warnyul.android.widget.FastVideoView;

class FeedAdapter3ViewHolder{
    ImageView avatar;
    TouchImage image;
    TextView name;
    TextView username;
    TextView timestamp;
    ImageView menuIcon;
    ImageView playIcon;
    FastVideoView videoView;
    TextView caption;
    ImageView likeIcon;
    TextView likeCount;
    ImageView commentIcon;
    TextView commentCount;
    ImageView shareIcon;
    ImageView saveIcon;
    FeedTagTextView tags;
    LinearLayout container;
    /**
     * Fixed at construction, unlike the view fields, which can be reassigned.
     */
    final ProfileFragment fragment;
    FeedAdapter3ViewHolder(ProfileFragment f){fragment=f;}
}
