/*
 * Opens the profile screen of a post's author when the name text is tapped, unless the author is
 * the signed-in user. The profile fields come from the post's nested user info as held in
 * feedItems.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class PostUserNameClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final int position;

    PostUserNameClickListener(HomeFeedAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The owner test reads the post's own user ID; equal to the stored USER_ID means the tap
        // does nothing.
        if (adapter.homeFragment.feedItems.get(position).getPosts().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
            Intent intent = new Intent();
            intent.setClass(adapter.homeFragment.getActivity(), HomeUserActivity.class);
            // title carries the display name and open carries the open ID; picture is the plain
            // name without the thumbnail prefix.
            intent.putExtra("title", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getName());
            intent.putExtra("picture", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getPicture());
            // The following flag and the three counts are the values from when the feed loaded,
            // not a fresh lookup.
            intent.putExtra("isfollowing", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getIsFollowing());
            intent.putExtra("post", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getPostCount());
            intent.putExtra("follow", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getFollowerCount());
            intent.putExtra("following", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getFollowingCount());
            intent.putExtra("open", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getOpenID());
            intent.putExtra("bio", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getBio());
            // targetUserID comes from the nested user info rather than the post record checked
            // above.
            intent.putExtra("targetUserID", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getUserID());
            intent.putExtra("web", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getWebsite());

            // Unlike the live profile listeners, no live flag or live_ extras are sent.
            adapter.homeFragment.startActivity(intent);
        }

    }
}
