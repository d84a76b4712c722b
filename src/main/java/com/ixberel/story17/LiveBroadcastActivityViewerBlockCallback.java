/*
 * Reports the result of a viewer block request: userDialog is dismissed on either outcome, then a
 * short toast shows R.string.complete on success or R.string.error_failed on failure.
 */
package com.ixberel.story17;

import android.widget.Toast;

class LiveBroadcastActivityViewerBlockCallback implements StatusCallback
{
    final LiveBroadcastActivityViewerBlockClickListener clickListener;

    LiveBroadcastActivityViewerBlockCallback(final LiveBroadcastActivityViewerBlockClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onResult(final boolean isSuccess, final String message) {
        this.clickListener.activity.userDialog.dismiss();
        if (isSuccess) {
            Toast.makeText(this.clickListener.activity.activity, this.clickListener.activity.getString(R.string.complete), Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(this.clickListener.activity.activity, this.clickListener.activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
