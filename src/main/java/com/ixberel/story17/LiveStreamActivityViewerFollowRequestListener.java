/*
 * On a failed follow request, restores the button's "+ follow" text, background and colour, and
 * resets the user's following flag and request time to 0. A success leaves everything as it is.
 */
package com.ixberel.story17;

class LiveStreamActivityViewerFollowRequestListener implements FlagResultListener {

    LiveStreamActivityViewerFollowRequestListener(LiveStreamActivityViewerFollowClickListener parent) {this.parent = parent;}

    @Override
    public void onResult(boolean result) {
        if (!result) {
            parent.button.setText("+ " + parent.activity.getString(R.string.user_profile_follow));
            parent.button.setBackgroundResource(R.drawable.btn_grayline_selector);
            parent.button.setTextColor(parent.activity.getResources().getColor(R.color.content_text_color));
            parent.user.setIsFollowing(0);
            parent.user.setFollowRequestTime(0);
        }
    }
    final LiveStreamActivityViewerFollowClickListener parent;
}
