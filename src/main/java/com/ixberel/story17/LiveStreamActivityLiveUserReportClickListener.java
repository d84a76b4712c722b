/*
 * Set on the user dialog's report button. The report goes through LiveApi with an empty extra
 * text, and its listener closes the dialog.
 */
package com.ixberel.story17;

import android.view.View;

/**
 * Reports liveUser with a fixed reason, so liveUser must be non-null.
 */
class LiveStreamActivityLiveUserReportClickListener implements View.OnClickListener {
	final LiveStreamActivityLiveUserInfoListener parent;
	
	LiveStreamActivityLiveUserReportClickListener(LiveStreamActivityLiveUserInfoListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		LiveApi.reportUser(parent.activity.self, parent.activity.liveUser.getUserID(), "Livestream User Report", "", new LiveStreamActivityLiveUserReportListener(this));
	}
}
