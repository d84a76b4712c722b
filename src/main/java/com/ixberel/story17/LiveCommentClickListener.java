/*
 * Forwards a tap on a live comment row to the activity's handleCommentUserClick, with the comment
 * at the captured position.
 */
package com.ixberel.story17;

import android.view.View;

class LiveCommentClickListener implements View.OnClickListener {
    final LiveCommentAdapter adapter;
    final int position;

    LiveCommentClickListener(LiveCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The size check skips rows whose comment is gone, and any exception from the handler
            // is swallowed.
            if(adapter.activity.comments.size() > position) {
                adapter.activity.handleCommentUserClick(position, 1, null, adapter.activity.comments.get(position));
            }
        } catch (Exception e) { }
    }
}
