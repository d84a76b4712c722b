/*
 * Caches references to the child views of a single feed row. These cover the author header, the
 * photo or video media, the tag text, the action icons with their counts, the follow and more
 * buttons, and the footer and comment areas. A HomeFragment adapter can then refill a recycled row
 * without searching its view tree again.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;
import com.warnyul.android.widget.FastVideoView;

class FeedViewHolder {
    final HomeFragment fragment;

    LinearLayout rootLayout;
    ImageView avatarView;
    TextView nameView, timeView, captionView, locationView;
    TouchImage photoView;
    FastVideoView videoView;
    ImageView likeIcon, commentIcon;
    FeedTagTextView tagTextView;
    TextView likeCountView, commentCountView;
    ImageView shareIcon, moreIcon, verifiedView, bookmarkIcon;
    LinearLayout actionLayout;
    Button followButton;
    LinearLayout footerLayout, commentLayout;
    Button moreButton;
    TextView countText;

    FeedViewHolder (HomeFragment fragment){
        this.fragment = fragment;
    }

}
