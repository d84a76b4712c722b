/*
 * Opens the live stream screen from a row's restream button. It sends the same extras as tapping
 * the live photo: the stream ID, the host's open ID, the caption and the THUMBNAIL_ picture name,
 * plus the signed-in user's USER_ID and OPEN_ID.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class RestreamClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    final int position;

    RestreamClickListener(HomeFeedAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass(adapter.homeFragment.getActivity(), LiveStreamActivity.class);
        intent.putExtra("liveStreamID", adapter.homeFragment.feedItems.get(position).getLiveStreams().getLiveStreamID());
        // name is the host's open ID, not the restreamer's ID shown on the button.
        intent.putExtra("name", adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getOpenID());
        intent.putExtra("caption", adapter.homeFragment.feedItems.get(position).getLiveStreams().getCaption());
        intent.putExtra("picture", "THUMBNAIL_" + adapter.homeFragment.feedItems.get(position).getLiveStreams().getUserInfo().getPicture());
        // The stored USER_ID and OPEN_ID identify the viewer, read at click time.
        intent.putExtra("user", AppUtils.preferences.getString("USER_ID", ""));
        intent.putExtra("myopen", AppUtils.preferences.getString("OPEN_ID", ""));
        adapter.homeFragment.startActivity(intent);

    }
}
