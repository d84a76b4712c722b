/*
 * Undoes the followed state when the result is a failure. The button goes back to its "+ follow"
 * text, gray outline background and content text color. The commenter's user info is reset to not
 * following, with a follow-request time of 0. A success changes nothing.
 */
package com.ixberel.story17;

class LiveBroadcastActivityCommenterFollowRequestResultListener implements FlagResultListener {
    final LiveBroadcastActivityCommenterFollowClickListener parent;

    LiveBroadcastActivityCommenterFollowRequestResultListener(LiveBroadcastActivityCommenterFollowClickListener anonymousClass15) {
        this.parent = anonymousClass15;
    }

    @Override
    public void onResult(boolean is_success) {
        if (!is_success) {
            this.parent.button.setText("+ " + this.parent.liveActivity.getString(R.string.user_profile_follow));
            this.parent.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            this.parent.button.setTextColor(this.parent.liveActivity.getResources().getColor(R.color.content_text_color));
            this.parent.comment.getUserInfo().setIsFollowing(0);
            this.parent.comment.getUserInfo().setFollowRequestTime(0);
        }
    }
}
