package com.ixberel.story17;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the UI thread.
 */
class LiveStreamActivity$45$1$1 extends TimerTask {
	final LiveStreamActivity$45$1 parent;

	LiveStreamActivity$45$1$1(LiveStreamActivity$45$1 parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.activity.maybeShowRecommendation();
	}

}
