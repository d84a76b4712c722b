/*
 * Holds the views of one home_list_row item. LiveListAdapter fills it when a row is inflated and
 * stores it as the row's tag, so a recycled row is rebound without repeating view lookups.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;
import com.warnyul.android.widget.FastVideoView;

class LiveRowHolder {

    final NowLiveStreamActivity activity;

    ImageView avatar, verifiedBadge;
    TextView name, dateText, viewCountText, moneyText;

    TouchImage photo;
    FastVideoView video;
    ImageView videoControl, liveBadge;

    FeedTagTextView caption;
    TextView likeText, commentText;
    ImageView likeButton, commentButton, moreButton;
    LinearLayout bottomLayout;

    LiveRowHolder(NowLiveStreamActivity activity)
    {
        this.activity = activity;
    }
}
