/*
 * Does the same work as CommentButtonClickListener but is bound to a post row's comment count
 * text. It records the row in updatedFeedIndex, sets commentUpdatePending, then opens
 * HomeCommentActivity with post_id and, for the user's own post, user_id.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class CommentCountClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    final int position;

    CommentCountClickListener(HomeFeedAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The row index is captured when the row was bound, so it names whatever item sits at that
        // position when the count is tapped.
        adapter.homeFragment.updatedFeedIndex = position;
        adapter.homeFragment.commentUpdatePending = true;

        Intent intent = new Intent();
        intent.setClass(adapter.homeFragment.getActivity(), HomeCommentActivity.class);
        intent.putExtra("post_id", adapter.homeFragment.feedItems.get(position).getPosts().getPostID());

        // The owner test is the same exact string comparison with USER_ID that the adapter uses.
        if (adapter.homeFragment.feedItems.get(position).getPosts().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0)
            intent.putExtra("user_id", adapter.homeFragment.feedItems.get(position).getPosts().getUserID());

        adapter.homeFragment.startActivity(intent);

    }
}
