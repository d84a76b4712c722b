/*
 * Shows the streamer's user dialog when it is hidden and dismisses it when it is showing. Does
 * nothing until both liveUser and userDialog are set.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityUserDialogToggleClickListener implements View.OnClickListener {
	final LiveStreamActivity activity;

	LiveStreamActivityUserDialogToggleClickListener(LiveStreamActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.liveUser != null && activity.userDialog != null) {
			if (activity.userDialog.isShowing())
				activity.userDialog.dismiss();
			else
				activity.userDialog.show();
		}
	}

}
