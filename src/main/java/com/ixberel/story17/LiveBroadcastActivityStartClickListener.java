/*
 * Start button handler: the first tap hides the camera-change button and sends a publish request
 * with currentUserId and the comment input's text, which
 * LiveBroadcastActivityPublishResultListener answers.
 */
package com.ixberel.story17;

import android.view.View;

class LiveBroadcastActivityStartClickListener implements View.OnClickListener
{
    final LiveBroadcastActivity activity;

    LiveBroadcastActivityStartClickListener(final LiveBroadcastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        // isReconnecting stops repeat taps from sending a second publish request; nothing here
        // resets it.
        if (!this.activity.isReconnecting) {
            this.activity.isReconnecting = true;
            this.activity.camChangeButton.setVisibility(View.GONE);
            LiveApi.publishLiveStream(this.activity.activity, this.activity.currentUserId, this.activity.commentInput.getText().toString(), new LiveBroadcastActivityPublishResultListener(this));
        }
    }
}
