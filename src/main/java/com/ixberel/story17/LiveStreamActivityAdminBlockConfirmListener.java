/*
 * On confirmation, blocks activity.liveUser through LiveApi.adminBlockUser with the stored reason,
 * and hands the reply to a block result listener.
 */
package com.ixberel.story17;

import android.content.DialogInterface;
import android.widget.Toast;

class LiveStreamActivityAdminBlockConfirmListener implements DialogInterface.OnClickListener {

    LiveStreamActivityAdminBlockConfirmListener(LiveStreamActivityAdminBlockClickListener parent) {this.parent = parent;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a liveUser there is no user ID to send, so only a failure toast is shown and no
        // request is made.
        if(parent.activity.liveUser != null) {
            LiveApi.adminBlockUser(parent.activity.self, parent.activity.liveUser.getUserID(), parent.reason, new LiveStreamActivityAdminBlockResultListener(this));
        } else {
            Toast.makeText(parent.activity.self, parent.activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
        }
    }
    final LiveStreamActivityAdminBlockClickListener parent;
}
