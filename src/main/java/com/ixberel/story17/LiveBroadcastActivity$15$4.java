package com.ixberel.story17;

class LiveBroadcastActivity$15$4 implements NoticeCallback {
    final LiveBroadcastActivity$15 parent;

    LiveBroadcastActivity$15$4(LiveBroadcastActivity$15 anonymousClass15) {
        this.parent = anonymousClass15;
    }

    /**
     * The result is ignored, so a failed follow still shows the following state.
     */
    @Override
    public void onResult(boolean is_success, String message) {
    }
}
