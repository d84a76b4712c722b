/*
 * Handles the reply to a follow request sent by LiveBroadcastActivityViewerFollowClickListener,
 * changing that listener's button and user model through parent.
 */
package com.ixberel.story17;

class LiveBroadcastActivityViewerFollowRequestResultListener implements FlagResultListener {
    final LiveBroadcastActivityViewerFollowClickListener parent;

    LiveBroadcastActivityViewerFollowRequestResultListener(LiveBroadcastActivityViewerFollowClickListener anonymousClass10) {
        this.parent = anonymousClass10;
    }

    @Override
    public void onResult(boolean is_success) {
        // Rolls back the optimistic request state when sending fails, so the next tap can retry.
        if (!is_success) {
            // The restored label, gray style and black text match what the unfollow and cancel
            // branches set.
            this.parent.button.setText("+ " + this.parent.liveActivity.getString(R.string.user_profile_follow));
            this.parent.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.parent.button.setTextColor(this.parent.liveActivity.getResources().getColor(R.color.black));
            this.parent.userModel.setIsFollowing(0);
            // With the time back at 0, the next tap reaches the privacy check again.
            this.parent.userModel.setFollowRequestTime(0);
        }
    }
}
