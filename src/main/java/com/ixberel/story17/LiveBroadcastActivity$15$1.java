package com.ixberel.story17;

class LiveBroadcastActivity$15$1 implements PostResultListener {
    final LiveBroadcastActivity$15 parent;

    LiveBroadcastActivity$15$1(LiveBroadcastActivity$15 anonymousClass15) {
        this.parent = anonymousClass15;
    }

    /**
     * The result is ignored, so a failed unfollow still shows not following.
     */
    @Override
    public void onResult(boolean is_success, String last_activity_id) {
    }
}
