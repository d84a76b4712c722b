/*
 * Handles the follow-request reply for the commenter shown in the parent click listener.
 */
package com.ixberel.story17;

class LiveStreamActivityCommenterFollowRequestListener implements FlagResultListener {

    LiveStreamActivityCommenterFollowRequestListener(LiveStreamActivityCommenterFollowClickListener parent) {this.parent = parent;}

    @Override
    public void onResult(boolean result) {
        // On failure the button reverts to its "+ follow" look and the commenter's following flag
        // and request time reset to 0; success leaves both unchanged.
        if (!result) {
            parent.button.setText("+ " + parent.activity.getString(R.string.user_profile_follow));
            parent.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            parent.button.setTextColor(parent.activity.getResources().getColor(R.color.content_text_color));
            parent.comment.getUserInfo().setIsFollowing(0);
            parent.comment.getUserInfo().setFollowRequestTime(0);
        }
    }
    final LiveStreamActivityCommenterFollowClickListener parent;
}
