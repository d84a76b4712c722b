/*
 * Opens HomeCommentActivity from the comment count and behaves the same as the comment button
 * listener. It passes the post ID of the feed item at the captured position. The owner's user ID
 * is added as "user_id" only when it equals the stored "USER_ID" preference. Both values are read
 * from adapter.feeds when the click happens.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class FeedAdapter2CommentCountClickListener implements View.OnClickListener {
    final FeedAdapter2 adapter;
    final int position;

    FeedAdapter2CommentCountClickListener(FeedAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        intent.setClass(adapter.activity.self, HomeCommentActivity.class);
        intent.putExtra("post_id", adapter.feeds.get(position).getPostID());

        if (adapter.feeds.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            intent.putExtra("user_id", adapter.feeds.get(position).getUserID());
        }
        adapter.activity.startActivity(intent);
    }
}
