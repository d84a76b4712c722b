/*
 * Click handler for the admin ban action. It closes the profile dialog, then asks for confirmation
 * in an alert built on activity.self. Confirm hands this listener, with its stored reason, to the
 * ban confirm listener; cancel only closes the alert.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.view.View;

class LiveStreamActivityAdminBanClickListener implements View.OnClickListener {

    LiveStreamActivityAdminBanClickListener(LiveStreamActivity activity, String s) {
        this.activity = activity;
        reason = s;
    }

    @Override
    public void onClick(View view) {
        activity.profileDialog.dismiss();
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity.self);
        builder.setMessage(activity.getString(R.string.user_ban));
        builder.setPositiveButton(R.string.confirm, new LiveStreamActivityAdminBanConfirmListener(this));
        builder.setNeutralButton(R.string.cancel, null);
        builder.create().show();
    }
    final LiveStreamActivity activity;
    final String reason;

}
