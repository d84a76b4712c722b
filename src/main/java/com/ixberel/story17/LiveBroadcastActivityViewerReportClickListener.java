/*
 * A click reports the stored viewer through LiveApi.reportUser. The call uses the activity's own
 * activity field as context, a fixed title, an empty detail and a report result listener built
 * from this listener.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.UserModel;

class LiveBroadcastActivityViewerReportClickListener implements View.OnClickListener
{
    final LiveBroadcastActivity activity;
    final UserModel user;

    LiveBroadcastActivityViewerReportClickListener(final LiveBroadcastActivity activity, final UserModel user) {
        this.activity = activity;
        this.user = user;
    }
    
    @Override
    public void onClick(final View v) {
        LiveApi.reportUser(this.activity.activity, this.user.getUserID(), "Livestream User Report", "", new LiveBroadcastActivityViewerReportResultListener(this));
    }
}
