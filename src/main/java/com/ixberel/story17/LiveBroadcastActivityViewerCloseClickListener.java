/*
 * Click handler that only closes the activity's user dialog, the same dialog that the block and
 * report callbacks close after their replies.
 */
package com.ixberel.story17;

import android.view.View;

/**
 * Dismisses the user dialog.
 */
class LiveBroadcastActivityViewerCloseClickListener implements View.OnClickListener
{
    final LiveBroadcastActivity activity;

    LiveBroadcastActivityViewerCloseClickListener(final LiveBroadcastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        this.activity.userDialog.dismiss();
    }
}
