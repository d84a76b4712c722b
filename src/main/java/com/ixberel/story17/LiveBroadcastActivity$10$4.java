package com.ixberel.story17;

class LiveBroadcastActivity$10$4 implements NoticeCallback {
    final LiveBroadcastActivity$10 parent;

    LiveBroadcastActivity$10$4(LiveBroadcastActivity$10 anonymousClass10) {
        this.parent = anonymousClass10;
    }

    /**
     * The result is ignored, so a failed follow still shows the following state.
     */
    @Override
    public void onResult(boolean is_success, String message) {
    }
}
