/*
 * Wired to the end button of the non-cancelable start-failure dialog, so it is the only exit;
 * outer.outer reaches the activity through the start click listener.
 */
package com.ixberel.story17;

import android.view.View;

/**
 * Ends the screen after a failed broadcast start.
 */
class LiveBroadcastActivityPublishErrorEndClickListener implements View.OnClickListener {
	LiveBroadcastActivityPublishErrorEndClickListener(LiveBroadcastActivityPublishResultListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(final View v) {
		this.outer.outer.activity.hideProgress();
		this.outer.outer.activity.activity.finish();
	}

	final LiveBroadcastActivityPublishResultListener outer;
}
