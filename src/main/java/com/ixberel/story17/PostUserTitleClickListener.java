/*
 * Performs the same profile launch as PostUserNameClickListener but is bound to the whole title
 * area of a post row. For another user's post it opens HomeUserActivity with the author's name,
 * picture, follow state, counts, open ID, bio, user ID and website; one's own post opens nothing.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class PostUserTitleClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final int position;

    PostUserTitleClickListener(HomeFeedAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The tap is ignored when the post owner's ID equals the stored USER_ID.
        if (adapter.homeFragment.feedItems.get(position).getPosts().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
            Intent intent = new Intent();
            intent.setClass(adapter.homeFragment.getActivity(), HomeUserActivity.class);
            // All extras are read at click time from the item at the bound position, so they
            // follow any change made to feedItems since binding.
            intent.putExtra("title", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getName());
            intent.putExtra("picture", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getPicture());
            // isfollowing and the counts are the feed's loaded values.
            intent.putExtra("isfollowing", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getIsFollowing());
            intent.putExtra("post", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getPostCount());
            intent.putExtra("follow", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getFollowerCount());
            intent.putExtra("following", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getFollowingCount());
            intent.putExtra("open", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getOpenID());
            intent.putExtra("bio", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getBio());
            // The target ID is taken from the author's nested user info.
            intent.putExtra("targetUserID", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getUserID());
            intent.putExtra("web", adapter.homeFragment.feedItems.get(position).getPosts().getUserInfo().getWebsite());

            // The intent carries only profile fields, which is the same set TagUserLoadCallback
            // sends for a mention.
            adapter.homeFragment.startActivity(intent);
        }

    }
}
