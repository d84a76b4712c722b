/*
 * Callback for the report request, reaching userDialog through the report click listener and its
 * user-info listener.
 */
package com.ixberel.story17;

import android.widget.Toast;

/**
 * The dialog is dismissed on both outcomes, then a toast reports the result.
 */
class LiveStreamActivityLiveUserReportListener implements DeleteResultListener {
	final LiveStreamActivityLiveUserReportClickListener parent;

	LiveStreamActivityLiveUserReportListener(LiveStreamActivityLiveUserReportClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isSuccess, String errorMsg) {
		// userDialog must be non-null here, since the report button only exists on a dialog stored
		// there.
		parent.parent.activity.userDialog.dismiss();
		if (isSuccess)
			Toast.makeText(parent.parent.activity.self, parent.parent.activity.getString(R.string.complete), Toast.LENGTH_SHORT).show();
		else 
			Toast.makeText(parent.parent.activity.self, parent.parent.activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
	}

}
