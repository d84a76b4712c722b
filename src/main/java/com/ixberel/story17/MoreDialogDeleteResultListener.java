/*
 * Reacts to an OutcomeCallback result by reaching the activity through
 * owner.owner.adapter.activity. On success it shows the progress bar and requests the target
 * user's posts again, handing the reply to ReloadFeedListener. On failure it shows a short failure
 * toast.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Toast;

class MoreDialogDeleteResultListener implements OutcomeCallback {
    final MoreDialogListener owner;

    MoreDialogDeleteResultListener(MoreDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String errMsg) {
        if (success) {
            // Made visible before the request is issued, so it covers the whole reload.
            owner.owner.adapter.activity.progressBar.setVisibility(View.VISIBLE);
            LiveApi.getUserPost(
                    owner.owner.adapter.activity.self,
                    owner.owner.adapter.activity.targetUserId,
                    Integer.MAX_VALUE,
                    15,
                    new ReloadFeedListener(this)
            );
        } else {
            Toast.makeText(owner.owner.adapter.activity.self, owner.owner.adapter.activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
        }
    }
}
