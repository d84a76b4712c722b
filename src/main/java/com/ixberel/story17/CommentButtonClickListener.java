/*
 * Opens the comment screen for one post row when its comment button is tapped. Before launching,
 * it records the row in the fragment's updatedFeedIndex and sets commentUpdatePending, and it adds
 * the poster's ID only when the post belongs to the signed-in user.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class CommentButtonClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    final int position;

    CommentButtonClickListener(HomeFeedAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Both fields are set before startActivity, so the fragment already names this row by the
        // time the comment screen opens.
        adapter.homeFragment.updatedFeedIndex = position;
        adapter.homeFragment.commentUpdatePending = true;

        Intent intent = new Intent();
        intent.setClass(adapter.homeFragment.getActivity(), HomeCommentActivity.class);
        intent.putExtra("post_id", adapter.homeFragment.feedItems.get(position).getPosts().getPostID());

        // The user_id extra is added only when the post's owner ID equals the stored USER_ID; for
        // anyone else's post the intent carries post_id alone.
        if (adapter.homeFragment.feedItems.get(position).getPosts().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0)
            intent.putExtra("user_id", adapter.homeFragment.feedItems.get(position).getPosts().getUserID());

        adapter.homeFragment.startActivity(intent);

    }
}
