/*
 * Opens HomeUserActivity for the post's author when the profile picture is tapped, using the same
 * extras as NameClickListener. Taps on the signed-in user's own picture do nothing.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {
    final FeedAdapter2 adapter;
    final int position;

    ThumbnailClickListener(FeedAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Ownership is checked at tap time against the post now at the stored position.
        if (adapter.feeds.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
            final Intent intent = new Intent();
            intent.setClass(adapter.activity.self, HomeUserActivity.class);
            intent.putExtra("title", adapter.feeds.get(position).getUserInfo().getName());
            intent.putExtra("picture", adapter.feeds.get(position).getUserInfo().getPicture());
            intent.putExtra("isfollowing", adapter.feeds.get(position).getUserInfo().getIsFollowing());
            intent.putExtra("post", adapter.feeds.get(position).getUserInfo().getPostCount());
            intent.putExtra("follow", adapter.feeds.get(position).getUserInfo().getFollowerCount());
            intent.putExtra("following", adapter.feeds.get(position).getUserInfo().getFollowingCount());
            intent.putExtra("open", adapter.feeds.get(position).getUserInfo().getOpenID());
            intent.putExtra("bio", adapter.feeds.get(position).getUserInfo().getBio());
            // targetUserID comes from the author's user info, not from the feed's getUserID used
            // in the check.
            intent.putExtra("targetUserID", adapter.feeds.get(position).getUserInfo().getUserID());
            intent.putExtra("web", adapter.feeds.get(position).getUserInfo().getWebsite());
            adapter.activity.startActivity(intent);
        }
    }
}
