/*
 * Click handler for the admin freeze action. It dismisses the profile dialog, then shows an alert
 * with the user_freeze message. Confirm passes this listener and its reason string to the freeze
 * confirm listener; the neutral cancel button has no listener and only closes the alert.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.view.View;

class LiveStreamActivityAdminFreezeClickListener implements View.OnClickListener {

    LiveStreamActivityAdminFreezeClickListener(LiveStreamActivity activity, String s) {
        this.activity = activity;
        reason = s;
    }

    @Override
    public void onClick(View view) {
        // freeze
        activity.profileDialog.dismiss();
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity.self);
        builder.setMessage(activity.getString(R.string.user_freeze));
        builder.setPositiveButton(R.string.confirm, new LiveStreamActivityAdminFreezeConfirmListener(this));
        builder.setNeutralButton(R.string.cancel, null);
        builder.create().show();
    }
    final LiveStreamActivity activity;
    final String reason;

}
