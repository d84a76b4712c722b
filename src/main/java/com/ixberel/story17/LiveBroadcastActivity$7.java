package com.ixberel.story17;

import android.view.View;

/**
 * Dismisses the user dialog.
 */
class LiveBroadcastActivity$7 implements View.OnClickListener
{
    final LiveBroadcastActivity activity;

    LiveBroadcastActivity$7(final LiveBroadcastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        this.activity.userDialog.dismiss();
    }
}
