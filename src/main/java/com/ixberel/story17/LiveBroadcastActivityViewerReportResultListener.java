/*
 * Handles the outcome of the report sent by LiveBroadcastActivityViewerReportClickListener,
 * reaching the activity's dialog, context and strings through that listener.
 */
package com.ixberel.story17;

import android.widget.Toast;

/**
 * Result of reporting a user. The dialog closes either way.
 */
class LiveBroadcastActivityViewerReportResultListener implements DeleteResultListener
{
    final LiveBroadcastActivityViewerReportClickListener clickListener;

    LiveBroadcastActivityViewerReportResultListener(final LiveBroadcastActivityViewerReportClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onResult(final boolean success, final String failMessage) {
        // Dismissing first means that a failed report cannot be sent again from this dialog; the
        // dialog must be opened anew.
        this.clickListener.activity.userDialog.dismiss();
        // Only the success flag chooses between the complete and error_failed strings.
        if (success) {
            // Duration 0 is Toast.LENGTH_SHORT. failMessage is not shown.
            Toast.makeText(this.clickListener.activity.activity, this.clickListener.activity.getString(R.string.complete), Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(this.clickListener.activity.activity, this.clickListener.activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
