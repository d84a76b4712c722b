package com.ixberel.story17;

import android.view.View;

/**
 * Toggles a locked, fullscreen-style view of the broadcast.
 */
class LiveBroadcastActivity$37 implements View.OnClickListener
{
    final LiveBroadcastActivity activity;

    LiveBroadcastActivity$37(final LiveBroadcastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        // Locking hides the overlay views (8 is View.GONE) and swaps the button icon.
        if (!this.activity.isLocked) {
            this.activity.isLocked = true;
            this.activity.allViewButton.setImageResource(R.drawable.btn_live_fullscreen2_selector);
            this.activity.topLayout.setVisibility(8);
            this.activity.commentList.setVisibility(8);
            this.activity.loveButton.setVisibility(8);
            this.activity.changeLayout.setVisibility(8);
            this.activity.peopleGallery.setVisibility(8);
        }
        else {
            // Unlocking restores the same five views (0 is View.VISIBLE). Keep both branches
            // listing the same views.
            this.activity.isLocked = false;
            this.activity.allViewButton.setImageResource(R.drawable.btn_live_fullscreen_selector);
            this.activity.topLayout.setVisibility(0);
            this.activity.commentList.setVisibility(0);
            this.activity.loveButton.setVisibility(0);
            this.activity.changeLayout.setVisibility(0);
            this.activity.peopleGallery.setVisibility(0);
        }
    }
}
