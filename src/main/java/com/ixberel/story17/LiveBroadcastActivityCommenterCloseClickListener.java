/*
 * Handles the close control of the user dialog. userDialog must already be set on the activity
 * before a click, because onClick dismisses it without a null check.
 */
package com.ixberel.story17;

import android.view.View;

/**
 * Closes the user dialog and does nothing else.
 */
class LiveBroadcastActivityCommenterCloseClickListener implements View.OnClickListener {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityCommenterCloseClickListener(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void onClick(View v) {
        this.liveActivity.userDialog.dismiss();
    }
}
