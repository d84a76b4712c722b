/*
 * Sends a report for the post when a reason is picked from the report dialog, and leaves the
 * result to ReportResultCallback.
 */
package com.ixberel.story17;

import android.content.DialogInterface;

class ReportReasonClickListener implements DialogInterface.OnClickListener {
    final MoreDialogClickListener dialogListener;

    ReportReasonClickListener(MoreDialogClickListener dialogListener) {
        super();
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the raw reason list, and that reason is localized before sending, so the
        // dialog labels must keep this list's order.
        String reason = AppConstants.reportReasons.get(which);
        reason = AppUtils.getLocalizedString(reason);
        // The request carries the post owner's user ID, the reason and the post ID.
        LiveApi.reportPost(dialogListener.owner.adapter.homeFragment.getActivity(), dialogListener.owner.adapter.homeFragment.feedItems.get(dialogListener.owner.position).getPosts().getUserID(), reason, dialogListener.owner.adapter.homeFragment.feedItems.get(dialogListener.owner.position).getPosts().getPostID(), new ReportResultCallback(this));
    }
}
