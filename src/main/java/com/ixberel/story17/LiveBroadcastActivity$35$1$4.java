package com.ixberel.story17;

import android.view.View;

/**
 * Ends the screen after a failed broadcast start.
 */
class LiveBroadcastActivity$35$1$4 implements View.OnClickListener {
	LiveBroadcastActivity$35$1$4(LiveBroadcastActivity$35$1 outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(final View v) {
		this.outer.outer.activity.hideProgress();
		this.outer.outer.activity.activity.finish();
	}

	final LiveBroadcastActivity$35$1 outer;
}
