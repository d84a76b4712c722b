/*
 * Callback for the private-account follow request, reaching the button and liveUser through
 * LiveStreamActivityLiveUserFollowClickListener.
 */
package com.ixberel.story17;

/**
 * When the follow request fails, the button and liveUser revert to the not-following state.
 */
class LiveStreamActivityLiveUserFollowRequestListener implements FlagResultListener {
	final LiveStreamActivityLiveUserFollowClickListener parent;

	LiveStreamActivityLiveUserFollowRequestListener(LiveStreamActivityLiveUserFollowClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean success) {
		if (!success) {
			parent.followButton.setText("+ " + parent.parent.activity.getString(R.string.user_profile_follow));
			parent.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
			parent.followButton.setTextColor(parent.parent.activity.getResources().getColor(R.color.content_text_color));
			parent.parent.activity.liveUser.setIsFollowing(0);
			// Clearing the request time makes the next tap send a request again instead of
			// cancelling one.
			parent.parent.activity.liveUser.setFollowRequestTime(0);
		}
	}
}
