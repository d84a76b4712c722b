/*
 * Opens PostLikerActivity for the row's post, passing its post ID and the poster's ID as post_id
 * and user_id. FeedAdapter2 attaches it to the like button only on the signed-in user's own posts.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;

class LikeButtonClickListener implements View.OnClickListener {
    final FeedAdapter2 adapter;
    final int position;

    LikeButtonClickListener(FeedAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        intent.setClass(adapter.activity.self, PostLikerActivity.class);
        intent.putExtra("post_id", adapter.feeds.get(position).getPostID());
        intent.putExtra("user_id", adapter.feeds.get(position).getUserID());
        adapter.activity.startActivity(intent);
    }
}
