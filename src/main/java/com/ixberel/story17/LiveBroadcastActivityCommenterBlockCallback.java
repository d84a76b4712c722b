/*
 * Handles the server's answer to blocking a comment's author. It reaches the activity's
 * userDialog, Context and strings through parent.liveActivity, which belongs to the click listener
 * that created this callback.
 */
package com.ixberel.story17;

import android.widget.Toast;

class LiveBroadcastActivityCommenterBlockCallback implements StatusCallback {
    final LiveBroadcastActivityCommenterBlockClickListener parent;

    LiveBroadcastActivityCommenterBlockCallback(LiveBroadcastActivityCommenterBlockClickListener anonymousClass14) {
        this.parent = anonymousClass14;
    }

    @Override
    public void onResult(boolean is_success, String message) {
        // The dialog closes on success and failure alike, before the toast. Duration 0 is
        // Toast.LENGTH_SHORT.
        this.parent.liveActivity.userDialog.dismiss();
        // Only is_success chooses the toast text. The server's message string is ignored, so the
        // user sees only the generic complete or error_failed text.
        if (is_success) {
            Toast.makeText(this.parent.liveActivity.activity, this.parent.liveActivity.getString(R.string.complete), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.parent.liveActivity.activity, this.parent.liveActivity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
