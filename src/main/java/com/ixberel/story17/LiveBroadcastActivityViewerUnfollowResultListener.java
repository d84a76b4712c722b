/*
 * Post-result listener for an unfollow made from the viewer follow click listener; it keeps that
 * listener as parent and ignores the outcome.
 */
package com.ixberel.story17;

class LiveBroadcastActivityViewerUnfollowResultListener implements PostResultListener {
    final LiveBroadcastActivityViewerFollowClickListener parent;

    LiveBroadcastActivityViewerUnfollowResultListener(LiveBroadcastActivityViewerFollowClickListener anonymousClass10) {
        this.parent = anonymousClass10;
    }

    @Override
    public void onResult(boolean is_success, String last_activity_id) {
    }
}
