/*
 * Runs when the ban alert is confirmed. It calls LiveApi.banUser with the click listener's
 * activity context and stored reason string, and hands the reply to a ban result listener.
 */
package com.ixberel.story17;

import android.content.DialogInterface;

class LiveStreamActivityAdminBanConfirmListener implements DialogInterface.OnClickListener {

    LiveStreamActivityAdminBanConfirmListener(LiveStreamActivityAdminBanClickListener parent) {this.parent = parent;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LiveApi.banUser(parent.activity.self, parent.reason, new LiveStreamActivityAdminBanResultListener(this));
    }
    final LiveStreamActivityAdminBanClickListener parent;
}
