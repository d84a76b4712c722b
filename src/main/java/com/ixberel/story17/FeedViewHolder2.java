package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;
import com.warnyul.android.widget.FastVideoView;

/**
 * Holds one ProfileFragment feed post row's views: avatar, media, video, caption, like, comment,
 * share and save controls, and tags. It has the same fields as FeedAdapter3ViewHolder.
 */
class FeedViewHolder2{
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
    final ProfileFragment fragment;
    FeedViewHolder2(ProfileFragment f){fragment=f;}
}
