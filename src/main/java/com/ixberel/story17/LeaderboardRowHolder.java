/*
 * Caches one leaderboard row's child views; LeaderboardAdapter fills it when it inflates a row and
 * stores it as the row view's tag for reuse.
 */
package com.ixberel.story17;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LeaderboardRowHolder {

    final LeaderboardActivity activity;

    LinearLayout layout;
    ImageView crownImage;
    TextView rankText;
    ImageView pictureImage;
    TextView openIdText;
    ImageView loveImage;
    TextView nameText;
    TextView likeText;
    ImageView followImage;
    ImageView verifiedImage;

    LeaderboardRowHolder(LeaderboardActivity activity) {
        this.activity = activity;
    }

}
