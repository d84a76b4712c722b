/*
 * Reports the clicked viewer by user ID, with a fixed reason text and an empty extra string. The
 * reply goes to LiveStreamActivityViewerReportListener.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.UserModel;

class LiveStreamActivityViewerReportClickListener implements View.OnClickListener {

    LiveStreamActivityViewerReportClickListener(LiveStreamActivity activity, UserModel user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // report
        LiveApi.reportUser(activity.self, user.getUserID(), "Livestream User Report", "", new LiveStreamActivityViewerReportListener(this));
    }
    final LiveStreamActivity activity;
    final UserModel user;

}
