/*
 * Last link of the ban chain: the click listener builds the confirm listener, which passes this
 * object to LiveApi.banUser, and onResult toasts the outcome.
 */
package com.ixberel.story17;

import android.widget.Toast;

/**
 * Shows the ban result as a short toast: done on success, failed otherwise.
 */
class LiveStreamActivityAdminBanResultListener implements FlagResultListener {

    LiveStreamActivityAdminBanResultListener(LiveStreamActivityAdminBanConfirmListener parent) {this.parent = parent;}

    @Override
    public void onResult(boolean result) {
        if (result) {
            // parent.parent is the click listener, whose activity supplies both the toast context
            // and the string.
            Toast.makeText(parent.parent.activity.self, parent.parent.activity.getString(R.string.done), Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(parent.parent.activity.self, parent.parent.activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
        }
    }
    final LiveStreamActivityAdminBanConfirmListener parent;
}
