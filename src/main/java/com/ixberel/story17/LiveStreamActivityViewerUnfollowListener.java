package com.ixberel.story17;

class LiveStreamActivityViewerUnfollowListener implements PostResultListener {

    LiveStreamActivityViewerUnfollowListener(LiveStreamActivityViewerFollowClickListener parent) {this.parent = parent;}

    /**
     * The unfollow result is ignored; the button already shows the unfollowed state.
     */
    @Override
    public void onResult(boolean result, String message) {
    }
    final LiveStreamActivityViewerFollowClickListener parent;
}
