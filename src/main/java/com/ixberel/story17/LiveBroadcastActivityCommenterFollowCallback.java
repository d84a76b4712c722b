/*
 * A NoticeCallback whose onResult is empty, so the success flag and message it receives have no
 * effect.
 */
package com.ixberel.story17;

class LiveBroadcastActivityCommenterFollowCallback implements NoticeCallback {
    final LiveBroadcastActivityCommenterFollowClickListener parent;

    LiveBroadcastActivityCommenterFollowCallback(LiveBroadcastActivityCommenterFollowClickListener anonymousClass15) {
        this.parent = anonymousClass15;
    }

    @Override
    public void onResult(boolean is_success, String message) {
    }
}
