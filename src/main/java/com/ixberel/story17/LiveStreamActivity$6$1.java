package com.ixberel.story17;

import android.view.View;

/**
 * Restreams the current live stream for openId.
 */
class LiveStreamActivity$6$1 implements View.OnClickListener {
	final LiveStreamActivity$6 parent;

	LiveStreamActivity$6$1(LiveStreamActivity$6 parent){
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		LiveApi.restreamLiveStream(parent.activity.self, parent.activity.userId, parent.activity.liveStreamID, parent.activity.openId, parent.activity.liveUserId, new LiveStreamActivity$6$1$1(this));
	}

}
