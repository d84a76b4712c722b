/*
 * Click handler that reports a comment's author through LiveApi.reportUser. It passes the comment
 * text as detail under a fixed comment-report title, and the reply goes to the comment report
 * listener.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.LiveComment;

class LiveStreamActivityCommentReportClickListener implements View.OnClickListener {

    LiveStreamActivityCommentReportClickListener(LiveStreamActivity activity, LiveComment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // report
        LiveApi.reportUser(activity.self, comment.getUserInfo().getUserID(), "Livestream Comment Report", comment.getMessage(), new LiveStreamActivityCommentReportListener(this));
    }
    final LiveStreamActivity activity;
    final LiveComment comment;

}
