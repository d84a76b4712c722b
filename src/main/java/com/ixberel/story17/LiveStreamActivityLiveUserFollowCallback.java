/*
 * Callback for followUser. The button and liveUser already show following before the call, and a
 * failure does not revert them.
 */
package com.ixberel.story17;

/**
 * The notice result is ignored.
 */
class LiveStreamActivityLiveUserFollowCallback implements NoticeCallback {
	final LiveStreamActivityLiveUserFollowClickListener parent;

	LiveStreamActivityLiveUserFollowCallback(LiveStreamActivityLiveUserFollowClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isSuccess, String errorMsg) {
	}
}
