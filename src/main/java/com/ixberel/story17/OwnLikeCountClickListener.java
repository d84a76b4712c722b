/*
 * Opens the liker list from the like count text of one's own post, with the same two extras as
 * OwnLikeClickListener. On others' posts the adapter leaves the count without any listener.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class OwnLikeCountClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    final int position;

    OwnLikeCountClickListener(HomeFeedAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass(adapter.homeFragment.getActivity(), PostLikerActivity.class);
        // Both extras are read from feedItems at click time, using the row index captured when the
        // row was bound.
        intent.putExtra("post_id", adapter.homeFragment.feedItems.get(position).getPosts().getPostID());
        intent.putExtra("user_id", adapter.homeFragment.feedItems.get(position).getPosts().getUserID());
        adapter.homeFragment.startActivity(intent);

    }
}
