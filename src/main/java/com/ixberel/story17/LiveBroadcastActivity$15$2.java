package com.ixberel.story17;

class LiveBroadcastActivity$15$2 implements FlagResultListener {
    final LiveBroadcastActivity$15 parent;

    LiveBroadcastActivity$15$2(LiveBroadcastActivity$15 anonymousClass15) {
        this.parent = anonymousClass15;
    }

    /**
     * The result is ignored, so a failed cancel still shows the request as withdrawn.
     */
    @Override
    public void onResult(boolean is_success) {
    }
}
