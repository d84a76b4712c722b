package com.ixberel.story17;

import android.view.View;

/**
 * Reports liveUser with a fixed reason, so liveUser must be non-null.
 */
class LiveStreamActivity$8$2 implements View.OnClickListener {
	final LiveStreamActivity$8 parent;
	
	LiveStreamActivity$8$2(LiveStreamActivity$8 parent){
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		LiveApi.reportUser(parent.activity.self, parent.activity.liveUser.getUserID(), "Livestream User Report", "", new LiveStreamActivity$8$2$1(this));
	}
}
