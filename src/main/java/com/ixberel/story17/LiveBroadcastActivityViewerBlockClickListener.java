/*
 * Sends a block request for one user and passes the reply to a callback that closes the dialog and
 * shows a toast.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.UserModel;

/**
 * Blocks the user shown in the user dialog.
 */
class LiveBroadcastActivityViewerBlockClickListener implements View.OnClickListener
{
    final LiveBroadcastActivity activity;
    /**
     * The user is fixed when the listener is built, when the dialog is filled.
     */
    final UserModel user;

    LiveBroadcastActivityViewerBlockClickListener(final LiveBroadcastActivity activity, final UserModel user) {
        this.activity = activity;
        this.user = user;
    }
    
    @Override
    public void onClick(final View v) {
        // Each tap sends a new request.
        LiveApi.blockUser(this.activity.activity, this.user.getUserID(), new LiveBroadcastActivityViewerBlockCallback(this));
    }
}
