/*
 * Callback for cancelFollowRequest. The button and liveUser are reset before the call, so a
 * failure is not rolled back.
 */
package com.ixberel.story17;

/**
 * The flag result is ignored.
 */
class LiveStreamActivityLiveUserCancelRequestListener implements FlagResultListener {
	final LiveStreamActivityLiveUserFollowClickListener parent;

	LiveStreamActivityLiveUserCancelRequestListener(LiveStreamActivityLiveUserFollowClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean success) {
	}
}
