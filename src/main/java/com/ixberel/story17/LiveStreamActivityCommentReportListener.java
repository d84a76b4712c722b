/*
 * Handles the reply to a comment report. The profile dialog is dismissed on both outcomes, then a
 * short toast shows the complete string on success or error_failed on failure.
 */
package com.ixberel.story17;

import android.widget.Toast;

class LiveStreamActivityCommentReportListener implements DeleteResultListener {

    LiveStreamActivityCommentReportListener(LiveStreamActivityCommentReportClickListener parent) {this.parent = parent;}

    @Override
    public void onResult(boolean result, String message) {
        parent.activity.profileDialog.dismiss();
        if (result) {
            Toast.makeText(parent.activity.self, parent.activity.getString(R.string.complete), Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(parent.activity.self, parent.activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
        }
    }
    final LiveStreamActivityCommentReportClickListener parent;
}
