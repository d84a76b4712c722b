/*
 * Reports the commenter on tap. LiveApi.reportUser receives the commenter's user id, the fixed
 * reason "Livestream Comment Report" and the comment's text, and
 * LiveBroadcastActivityCommenterReportResultListener gets the outcome.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.LiveComment;

class LiveBroadcastActivityCommenterReportClickListener implements View.OnClickListener {
    final LiveComment comment;
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityCommenterReportClickListener(LiveBroadcastActivity liveBroadcastActivity, LiveComment liveComment) {
        this.liveActivity = liveBroadcastActivity;
        this.comment = liveComment;
    }

    @Override
    public void onClick(View v) {
        LiveApi.reportUser(this.liveActivity.activity, this.comment.getUserInfo().getUserID(), "Livestream Comment Report", this.comment.getMessage(), new LiveBroadcastActivityCommenterReportResultListener(this));
    }
}
