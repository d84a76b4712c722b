/*
 * Does the same as LiveTitleClickListener but is attached to the name text of a live row. For
 * another user's stream it opens HomeUserActivity with the host's profile fields, the live flag
 * and the stream's ID, open ID, caption and thumbnail picture; for one's own stream the tap is
 * ignored.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class LiveUserClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    final int position;

    LiveUserClickListener(HomeFeedAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // A stream whose user ID equals the stored USER_ID opens nothing, matching the title
        // listener.
        if (adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
            Intent intent = new Intent();
            intent.setClass(adapter.homeFragment.getActivity(), HomeUserActivity.class);
            // The values are read from feedItems at click time through the position captured at
            // bind time.
            intent.putExtra("title", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getName());
            intent.putExtra("picture", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getPicture());
            // isfollowing and the three counts reflect the feed as loaded, so a follow made
            // elsewhere is not shown here until the feed reloads.
            intent.putExtra("isfollowing", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getIsFollowing());
            intent.putExtra("post", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getPostCount());
            intent.putExtra("follow", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getFollowerCount());
            intent.putExtra("following", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getFollowingCount());
            intent.putExtra("open", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getOpenID());
            intent.putExtra("bio", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getBio());
            // The target ID is taken from the host's nested user info rather than the stream
            // record checked above.
            intent.putExtra("targetUserID", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getUserID());
            intent.putExtra("web", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getWebsite());
            // The live flag and the live_ extras describe the stream itself, alongside the host
            // profile fields above.
            intent.putExtra("live", true);
            intent.putExtra("live_id", adapter.homeFragment.feedItems.get(position).getLiveStreams().getLiveStreamID());
            intent.putExtra("live_openid", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getOpenID());
            intent.putExtra("live_caption", adapter.homeFragment.feedItems.get(position).getLiveStreams().getCaption());
            // The thumbnail name is built the same way as for the avatar in the adapter, by
            // prefixing THUMBNAIL_.
            intent.putExtra("live_picture", "THUMBNAIL_" + adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getPicture());
            adapter.homeFragment.startActivity(intent);
        }

    }
}
