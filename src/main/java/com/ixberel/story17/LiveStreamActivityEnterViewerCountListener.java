/*
 * When stream info arrives, this fills in the viewer totals and reveals the top bar. It then
 * restarts the comment timer with a period from randomDelay of the live viewer count. A failed
 * request changes nothing.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.LiveModel;

import java.util.Timer;

class LiveStreamActivityEnterViewerCountListener implements LiveModelResultListener {
	final LiveStreamActivityEnterCallback parent;

	LiveStreamActivityEnterViewerCountListener(LiveStreamActivityEnterCallback parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean getSuccess, LiveModel model) {
		if (getSuccess) {
			parent.activity.countView.setText(model.getViewerCount() + parent.activity.getString(R.string.live_people));
			parent.activity.nowView.setText(String.format(parent.activity.getString(R.string.live_now), model.getLiveViewerCount()));
			parent.activity.viewerCount = model.getLiveViewerCount();
			parent.activity.topLayout.setVisibility(View.VISIBLE);
			
			int interval = parent.activity.randomDelay(parent.activity.viewerCount);
			// Cancelling the previous timer first keeps only one task running if stream info
			// arrives more than once.
			if (parent.activity.commentTimer != null) {
				parent.activity.commentTimer.cancel();
				parent.activity.commentTimer.purge();
				parent.activity.commentTimer = null;
			}
			parent.activity.commentTimer = new Timer(); 
			// Timer.schedule rejects a period of zero or less, so randomDelay must return a
			// positive value. The task runs at once and then every interval milliseconds.
			parent.activity.commentTimer.schedule(new LiveStreamActivityEnterRandomHeartTask(this), 0, interval);
			parent.activity.droppedFrames = interval;	
		}
	}
}
