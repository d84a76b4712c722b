package com.ixberel.story17;

class LiveBroadcastActivity$10$3 implements FlagResultListener {
    final LiveBroadcastActivity$10 parent;

    LiveBroadcastActivity$10$3(LiveBroadcastActivity$10 anonymousClass10) {
        this.parent = anonymousClass10;
    }

    @Override
    public void onResult(boolean is_success) {
        // Rolls back the optimistic request state when sending fails, so the next tap can retry.
        if (!is_success) {
            this.parent.button.setText("+ " + this.parent.liveActivity.getString(R.string.user_profile_follow));
            this.parent.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.parent.button.setTextColor(this.parent.liveActivity.getResources().getColor(R.color.black));
            this.parent.userModel.setIsFollowing(0);
            this.parent.userModel.setFollowRequestTime(0);
        }
    }
}
