/*
 * On click, calls LiveApi.restreamLiveStream with the activity's self, userId, liveStreamID,
 * openId and liveUserId, and a new result listener handles the outcome.
 */
package com.ixberel.story17;

import android.view.View;

/**
 * Restreams the current live stream for openId.
 */
class LiveStreamActivityRestreamClickListener implements View.OnClickListener {
	final LiveStreamActivityHasRestreamedListener parent;

	LiveStreamActivityRestreamClickListener(LiveStreamActivityHasRestreamedListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		LiveApi.restreamLiveStream(parent.activity.self, parent.activity.userId, parent.activity.liveStreamID, parent.activity.openId, parent.activity.liveUserId, new LiveStreamActivityRestreamResultListener(this));
	}

}
