/*
 * Result listener for a viewer follow click's cancel-request call; it keeps that click listener as
 * parent, and onResult takes no action.
 */
package com.ixberel.story17;

class LiveBroadcastActivityViewerCancelRequestResultListener implements FlagResultListener {
    final LiveBroadcastActivityViewerFollowClickListener parent;

    LiveBroadcastActivityViewerCancelRequestResultListener(LiveBroadcastActivityViewerFollowClickListener anonymousClass10) {
        this.parent = anonymousClass10;
    }

    @Override
    public void onResult(boolean is_success) {
    }
}
