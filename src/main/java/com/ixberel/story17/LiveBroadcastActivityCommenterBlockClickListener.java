/*
 * Handles a tap that asks LiveApi to block the user who wrote a given comment. It passes itself to
 * the result callback so that the callback can reach the activity and close its dialog.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.LiveComment;

class LiveBroadcastActivityCommenterBlockClickListener implements View.OnClickListener {
    final LiveComment comment;
    final LiveBroadcastActivity liveActivity;

    /**
     * Holds the comment whose author gets blocked. The activity supplies the Context for the
     * request.
     */
    LiveBroadcastActivityCommenterBlockClickListener(LiveBroadcastActivity liveBroadcastActivity, LiveComment liveComment) {
        this.liveActivity = liveBroadcastActivity;
        this.comment = liveComment;
    }

    @Override
    public void onClick(View v) {
        // Blocks the comment's author. The dialog stays open until the callback closes it.
        LiveApi.blockUser(this.liveActivity.activity, this.comment.getUserInfo().getUserID(), new LiveBroadcastActivityCommenterBlockCallback(this));
    }
}
