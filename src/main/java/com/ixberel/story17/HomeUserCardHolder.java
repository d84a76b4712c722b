/*
 * Groups the view references of a user profile header in HomeUserActivity, from the cover media
 * and counts down to the bio, tags and banner, together with the activity it was created for. It
 * only stores the views and has no behavior.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;
import com.warnyul.android.widget.FastVideoView;

class HomeUserCardHolder {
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

    HomeUserCardHolder(HomeUserActivity activity) {
        this.activity = activity;
    }
}
