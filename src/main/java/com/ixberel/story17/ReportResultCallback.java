/*
 * Shows the outcome of a post report as a short toast: the complete string on success and the
 * failed string otherwise; the error text is not displayed.
 */
package com.ixberel.story17;

import android.widget.Toast;

class ReportResultCallback implements CommentResultListener {
    final ReportReasonClickListener reasonListener;

    ReportResultCallback(ReportReasonClickListener reasonListener) {
        super();
        this.reasonListener = reasonListener;
    }

    @Override
    public void onResult(boolean success, String error) {

        // Both toasts use the fragment's activity as their context.
        if (success)
            Toast.makeText(reasonListener.dialogListener.owner.adapter.homeFragment.getActivity(), reasonListener.dialogListener.owner.adapter.homeFragment.getString(R.string.complete), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(reasonListener.dialogListener.owner.adapter.homeFragment.getActivity(), reasonListener.dialogListener.owner.adapter.homeFragment.getString(R.string.failed), Toast.LENGTH_SHORT).show();

    }
}
