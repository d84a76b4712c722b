/*
 * Comment-timer task that calls maybeShowRecommendation on each tick, at the interval chosen by
 * the viewer-count listener.
 */
package com.ixberel.story17;

import java.util.TimerTask;

class LiveStreamActivityEnterRandomHeartTask extends TimerTask {
	final LiveStreamActivityEnterViewerCountListener parent;

	LiveStreamActivityEnterRandomHeartTask(LiveStreamActivityEnterViewerCountListener parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.activity.maybeShowRecommendation();
	}

}
