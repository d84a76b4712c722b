/*
 * Click handler for the admin block action, built like the ban and freeze handlers: it dismisses
 * the profile dialog and shows a confirmation alert. The prompt here is a literal string rather
 * than a string resource, and confirm goes to the block confirm listener.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.view.View;

class LiveStreamActivityAdminBlockClickListener implements View.OnClickListener {

    LiveStreamActivityAdminBlockClickListener(LiveStreamActivity activity, String s) {
        this.activity = activity;
        reason = s;
    }

    @Override
    public void onClick(View view) {
        activity.profileDialog.dismiss();
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity.self);
        builder.setMessage("\u5c01\u9396\uff1f");
        builder.setPositiveButton(R.string.confirm, new LiveStreamActivityAdminBlockConfirmListener(this));
        builder.setNeutralButton(R.string.cancel, null);
        builder.create().show();
    }
    final LiveStreamActivity activity;
    final String reason;

}
