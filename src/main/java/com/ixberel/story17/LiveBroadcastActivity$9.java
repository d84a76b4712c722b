package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.UserModel;

/**
 * Blocks the user shown in the user dialog.
 */
class LiveBroadcastActivity$9 implements View.OnClickListener
{
    final LiveBroadcastActivity activity;
    final UserModel user;

    LiveBroadcastActivity$9(final LiveBroadcastActivity activity, final UserModel user) {
        this.activity = activity;
        this.user = user;
    }
    
    @Override
    public void onClick(final View v) {
        LiveApi.blockUser(this.activity.activity, this.user.getUserID(), new LiveBroadcastActivity$9$1(this));
    }
}
