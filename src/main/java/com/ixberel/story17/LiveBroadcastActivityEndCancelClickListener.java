/*
 * Only dismisses endDialog; isEnding and the timers are left untouched, so a later confirm still
 * runs the end sequence.
 */
package com.ixberel.story17;

import android.view.View;

/**
 * Cancel button of the end dialog.
 */
class LiveBroadcastActivityEndCancelClickListener implements View.OnClickListener
{
    final LiveBroadcastActivity activity;

    LiveBroadcastActivityEndCancelClickListener(final LiveBroadcastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        this.activity.endDialog.dismiss();
    }
}
