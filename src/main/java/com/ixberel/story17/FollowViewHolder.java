/*
 * Caches one follow-list row's views so FollowListAdapter can reuse them through the row's tag
 * instead of looking them up again.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FollowViewHolder {
    ImageView picture;
    TextView openId ;
    TextView bio;
    Button followButton;
    ImageView verifiedBadge;
    final ProfileFollowActivity activity;
    FollowViewHolder(ProfileFollowActivity a){activity=a;}
    

}
