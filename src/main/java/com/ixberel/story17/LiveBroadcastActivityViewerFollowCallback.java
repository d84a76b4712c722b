/*
 * Notice callback for a viewer follow click; it stores the originating click listener as parent,
 * and onResult ignores both the flag and the message.
 */
package com.ixberel.story17;

class LiveBroadcastActivityViewerFollowCallback implements NoticeCallback {
    final LiveBroadcastActivityViewerFollowClickListener parent;

    LiveBroadcastActivityViewerFollowCallback(LiveBroadcastActivityViewerFollowClickListener anonymousClass10) {
        this.parent = anonymousClass10;
    }

    @Override
    public void onResult(boolean is_success, String message) {
    }
}
