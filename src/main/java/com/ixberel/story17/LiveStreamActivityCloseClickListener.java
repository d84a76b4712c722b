/*
 * Close button handler. It flags the activity as inactive and exiting, stops the comment timer,
 * then reports the viewing time to LiveApi.quitViewLiveStream.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityCloseClickListener implements View.OnClickListener{
	final LiveStreamActivity activity;

	LiveStreamActivityCloseClickListener(LiveStreamActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.isActive = false;
		activity.isExiting = true;
		if (activity.commentTimer != null) {
			activity.commentTimer.cancel();
			activity.commentTimer.purge();
			// Nulled after cancel and purge, so later null checks see no timer.
			activity.commentTimer = null;
		}
		
		// Whole seconds since start: started at 1000 and closed at 1090 gives 90.
		final int viewTimeSeconds = AppUtils.currentTimeSeconds() - activity.startTimestamp;
		LiveApi.quitViewLiveStream(activity.self, activity.userId, activity.liveStreamID, viewTimeSeconds, new LiveStreamActivityCloseQuitListener(this));
	}
	
}
