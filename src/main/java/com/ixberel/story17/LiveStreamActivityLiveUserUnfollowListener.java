/*
 * Callback for unfollowUser. The button and isFollowing are cleared before the call, and a failure
 * leaves them cleared.
 */
package com.ixberel.story17;

/**
 * The post result is ignored.
 */
class LiveStreamActivityLiveUserUnfollowListener implements PostResultListener {
	final LiveStreamActivityLiveUserFollowClickListener parent;

	LiveStreamActivityLiveUserUnfollowListener(LiveStreamActivityLiveUserFollowClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isSuccess, String FID) {
	}

}
