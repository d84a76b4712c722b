/*
 * Toggles a locked mode on each tap. Locking sets isLocked, swaps the button icon, and hides
 * topLayout, commentList, loveButton, changeLayout and peopleGallery; unlocking reverses each
 * step. While isLocked is set, LiveBroadcastActivityMessageHandler also skips showing hearts and
 * polling stream info and viewers.
 */
package com.ixberel.story17;

import android.view.View;

class LiveBroadcastActivityFullscreenClickListener implements View.OnClickListener
{
    final LiveBroadcastActivity activity;

    LiveBroadcastActivityFullscreenClickListener(final LiveBroadcastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        if (!this.activity.isLocked) {
            this.activity.isLocked = true;
            this.activity.allViewButton.setImageResource(R.drawable.btn_live_fullscreen2_selector);
            this.activity.topLayout.setVisibility(View.GONE);
            this.activity.commentList.setVisibility(View.GONE);
            this.activity.loveButton.setVisibility(View.GONE);
            this.activity.changeLayout.setVisibility(View.GONE);
            this.activity.peopleGallery.setVisibility(View.GONE);
        }
        else {
            this.activity.isLocked = false;
            this.activity.allViewButton.setImageResource(R.drawable.btn_live_fullscreen_selector);
            this.activity.topLayout.setVisibility(View.VISIBLE);
            this.activity.commentList.setVisibility(View.VISIBLE);
            this.activity.loveButton.setVisibility(View.VISIBLE);
            this.activity.changeLayout.setVisibility(View.VISIBLE);
            this.activity.peopleGallery.setVisibility(View.VISIBLE);
        }
    }
}
