/*
 * Confirm handler for the freeze alert. It sends LiveApi.freezeUser the activity context and the
 * click listener's reason string, with a freeze result listener for the reply.
 */
package com.ixberel.story17;

import android.content.DialogInterface;

class LiveStreamActivityAdminFreezeConfirmListener implements DialogInterface.OnClickListener {

    LiveStreamActivityAdminFreezeConfirmListener(LiveStreamActivityAdminFreezeClickListener parent) {this.parent = parent;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LiveApi.freezeUser(parent.activity.self, parent.reason, new LiveStreamActivityAdminFreezeResultListener(this));
    }
    final LiveStreamActivityAdminFreezeClickListener parent;
}
