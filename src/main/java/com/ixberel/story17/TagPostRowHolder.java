/*
 * Bundles the text and image views, TouchImage and FeedTagTextView of one tag-post row together
 * with its owning TagPostActivity.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;

class TagPostRowHolder {

    final TagPostActivity activity;

    TextView nameView, timeView, captionView, likeView, commentView, countView;

    ImageView avatarView, typeIcon, moreIcon, videoIcon, imageView;

    TouchImage touchImage;

    FeedTagTextView tagTextView;

    TagPostRowHolder(TagPostActivity a) {

        activity = a;

    }

}
