package com.ixberel.story17;

class LiveBroadcastActivity$10$2 implements FlagResultListener {
    final LiveBroadcastActivity$10 parent;

    LiveBroadcastActivity$10$2(LiveBroadcastActivity$10 anonymousClass10) {
        this.parent = anonymousClass10;
    }

    /**
     * The result is ignored, so a failed cancel still shows the request as withdrawn.
     */
    @Override
    public void onResult(boolean is_success) {
    }
}
