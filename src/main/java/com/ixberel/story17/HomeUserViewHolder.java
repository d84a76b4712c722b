/*
 * Groups the view references of a user profile header in HomeUserActivity, with the same fields
 * and types as HomeUserCardHolder, plus the activity it was created for; it carries no behavior.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;
import com.warnyul.android.widget.FastVideoView;

class HomeUserViewHolder {
    final HomeUserActivity activity;
    TouchImage coverImage;
    FastVideoView videoView;

    ImageView profilePic;
    TextView nameText;

    ImageView badgeImage;
    TextView postCountText;
    TextView followerCountText;
    TextView followingCountText;

    LinearLayout buttonLayout;

    TextView bioText;
    FeedTagTextView tagText;
    TextView websiteText;
    ImageView iconOne;
    ImageView iconTwo;
    ImageView iconThree;
    ImageView iconFour;

    ImageView bannerImage;

    HomeUserViewHolder(HomeUserActivity activity) {
        this.activity = activity;
    }
}
