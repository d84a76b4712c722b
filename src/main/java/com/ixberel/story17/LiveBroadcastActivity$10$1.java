package com.ixberel.story17;

class LiveBroadcastActivity$10$1 implements PostResultListener {
    final LiveBroadcastActivity$10 parent;

    LiveBroadcastActivity$10$1(LiveBroadcastActivity$10 anonymousClass10) {
        this.parent = anonymousClass10;
    }

    /**
     * The result is ignored, so a failed unfollow still shows not following.
     */
    @Override
    public void onResult(boolean is_success, String last_activity_id) {
    }
}
