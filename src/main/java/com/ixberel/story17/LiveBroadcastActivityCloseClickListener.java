/*
 * Handles the close button. While the activity is live, a tap opens the end dialog, or is ignored
 * once isEnding is set. When it is not live, the tap releases resources and finishes the activity.
 */
package com.ixberel.story17;

import android.view.View;

class LiveBroadcastActivityCloseClickListener implements View.OnClickListener
{
    final LiveBroadcastActivity activity;

    LiveBroadcastActivityCloseClickListener(final LiveBroadcastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        if (this.activity.isLive) {
            if (!this.activity.isEnding) {
                this.activity.showEndDialog();
            }
        }
        else {
            this.activity.releaseResources();
            this.activity.finish();
        }
    }
}
