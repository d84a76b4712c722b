/*
 * A successful share leaves restream mode, hides the restream view and posts a fixed share comment
 * to the stream. A failed share changes nothing and posts nothing.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityRestreamResultListener implements ShareResultListener {
	final LiveStreamActivityRestreamClickListener parent;

	LiveStreamActivityRestreamResultListener(LiveStreamActivityRestreamClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isSuccess, String shareID) {
		if (isSuccess) {
			parent.parent.activity.isRestreaming = false;
			parent.parent.activity.restreamView.setVisibility(View.GONE);
			// Passes the current colour and lastPlayedTime, cast to int.
			LiveApi.commentLiveStream(parent.parent.activity.self, parent.parent.activity.userId, parent.parent.activity.liveStreamID, "* Shared This Livestream *", parent.parent.activity.lastMessage, (int)parent.parent.activity.lastPlayedTime,new LiveStreamActivitySharedCommentCallback(this));
		}
	}
}
